/*
 * Runs the connect attempt for the picker's selected device. With a selection, it posts code 6
 * when the UI is visible and asks the device manager to configure the device. If that returns
 * true, it starts ConnectTimeoutThread to wait for the ACL connect. If it returns false, it posts
 * code 3. With no selection, it only dismisses the picker.
 */
package com.cylalix.bluetooth.manage.util;

class ConnectThread extends Thread {
	final ConnectClickListener clickListener;

	ConnectThread(ConnectClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		if (clickListener.picker.selectedDevice != null) {
			if (BluetoothState.isUiVisible()) {
				clickListener.picker.uiHandler.obtainMessage(6)
						.sendToTarget();
			}
			// configure runs on this background thread, not the UI thread.
			if (clickListener.picker.eventHandler.configure(clickListener.picker.selectedDevice)) {
				new ConnectTimeoutThread(this).start();
			}
			else {
				clickListener.picker.uiHandler.obtainMessage(
						3, "蓝牙设备连接失败")
						.sendToTarget();
			}
		} else {
			clickListener.picker.dismissDialog(
					BluetoothPicker.pickerDialog, false);
		}
	}
}
