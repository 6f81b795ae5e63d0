/*
 * Reconnects when the progress dialog is cancelled, but only while the service still holds the
 * dialog and it has not been dismissed.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.content.DialogInterface;

class ScanCancelListener implements DialogInterface.OnCancelListener {

	final BbposBtCardService service;

	ScanCancelListener(BbposBtCardService service) {
		this.service = service;
	}

	@Override
	public void onCancel(DialogInterface d) {
		// 如果指定安全退出,则不进行重连操作

		if (service.progressDialog != null && !service.progressDialog.dismissed) {
			service.connectDevice();
		}

	}
}
