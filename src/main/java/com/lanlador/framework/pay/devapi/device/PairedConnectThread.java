/*
 * Test-connects a bonded device on its own thread. The connection is opened, then closed at once,
 * and the dialog is told about success. Any exception instead sends what 3 with the device address
 * to the dialog's handler.
 */
package com.lanlador.framework.pay.devapi.device;

import android.bluetooth.BluetoothDevice;

import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

class PairedConnectThread extends Thread {
	private final BluetoothDevice device;
	final BluetoothScanDialog dialog;

	PairedConnectThread(BluetoothScanDialog bluetoothScanDialog,
			BluetoothDevice bluetoothDevice) {
		dialog = bluetoothScanDialog;
		device = bluetoothDevice;
	}

	public void run() {
		try {
			// 试连接成功后断开，再通知对话框
			dialog.connector.connect(dialog.activity,
					"com.newland.me.ME3xDriver", new BlueToothV100ConnParams(
							device.getAddress()), dialog.connectListener);
			// Disconnecting here leaves the device free for whoever connects next.
			dialog.connector.disconnect();
			dialog.onDeviceConnected(device);
		} catch (Exception e) {
			e.printStackTrace();
			dialog.handler.sendMessage(dialog.handler.obtainMessage(3,
					device.getAddress()));
		}
	}
}
