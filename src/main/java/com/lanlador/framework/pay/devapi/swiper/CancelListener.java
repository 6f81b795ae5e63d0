/*
 * Reopens the connection prompt when the device dialog is cancelled, unless the service's dialog
 * is already gone or its own cancelled flag is set.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

	final BluetoothPosService service;

	CancelListener(BluetoothPosService service) {
		this.service = service;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if(service.progressDialog != null && !service.progressDialog.cancelled){
			service.connectDevice();
		}
	}
}
