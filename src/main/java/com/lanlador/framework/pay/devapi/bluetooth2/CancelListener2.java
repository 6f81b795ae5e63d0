/*
 * Restarts the Bluetooth scan when the user cancels the scan dialog before any device has
 * connected. A cancel after connecting does nothing.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.DialogInterface;

 class CancelListener2 implements DialogInterface.OnCancelListener {

     final BluetoothSwiperService owner;

     /**
      * 蓝牙设备连接取消后的处理逻辑
      */
	 CancelListener2(BluetoothSwiperService service) {
		 owner = service;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
        if (owner.progressDialog != null && !owner.progressDialog.connected) {
            owner.connectDevice();
        }
	}
}
