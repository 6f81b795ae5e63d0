/*
 * Waits for BlueToothReceiver to set BluetoothPicker.connected. On success, it dismisses the
 * picker and posts code 2. If the time runs out, it posts code 3.
 */
package com.cylalix.bluetooth.manage.util;

import android.os.SystemClock;

class ConnectTimeoutThread extends Thread {
	final ConnectThread connectThread;

	ConnectTimeoutThread(ConnectThread connectThread) {
		this.connectThread = connectThread;
	}

	@Override
	public void run() {
		long time = SystemClock.elapsedRealtime();
		// The limit is measured in elapsedRealtime milliseconds. With the inclusive check below,
		// the loop spins without sleeping for just over 8 seconds.
		int connectTimeout = 8000;
		while (SystemClock.elapsedRealtime() - time <= connectTimeout) {
			if (BluetoothPicker.connected) {
				connectThread.clickListener.picker
						.dismissDialog(
								BluetoothPicker.pickerDialog,
								true);
				connectThread.clickListener.picker.uiHandler.obtainMessage(
						2, "蓝牙连接成功")
						.sendToTarget();

				return;
			}
		}
		connectThread.clickListener.picker.uiHandler.obtainMessage(
				3, "蓝牙连接失败")
				.sendToTarget();
	}
}
