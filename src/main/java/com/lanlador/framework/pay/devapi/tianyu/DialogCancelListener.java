/*
 * Restarts the search when the pairing dialog is cancelled while its connected flag is false,
 * because connectDevice posts message 4, which shows the dialog again. Cancelling after a
 * connection does nothing.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener{
	final BluetoothCardReadService owner;

	DialogCancelListener(BluetoothCardReadService owner) {
		this.owner = owner;
    }

	@Override
	public void onCancel (DialogInterface dialog) {
	// 是否非连接对话框取消,再次触发搜索
		if(owner.progressDialog!=null && !owner.progressDialog.connected){
			owner.connectDevice();
		}
	}
}
