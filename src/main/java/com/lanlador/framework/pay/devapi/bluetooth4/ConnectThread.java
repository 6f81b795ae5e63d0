/*
 * Connects to one chosen device off the main thread. It gets the reader instance, stores it back
 * into the dialog's connector field and calls connect. Any exception is printed and reported to
 * the dialog's handler as message 3, carrying the device address.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import android.bluetooth.BluetoothDevice;

import com.dalledor.zxbbluetooth.api.BluetoothCardReader;

/**
 * 连接蓝牙设备工作线程
 */
class ConnectThread extends Thread {
	final BluetoothScanDialog dialog;

	private final BluetoothDevice device;

	ConnectThread(BluetoothScanDialog dialog, BluetoothDevice device) {
		this.dialog = dialog;
		this.device = device;
	}

	@Override
	public void run() {
		try {
			// 获取读卡器实例
			dialog.connector = BluetoothCardReader.getInstance(dialog.activity);
			dialog.connector.connect(device);

		} catch (Exception e) {
			e.printStackTrace();
			dialog.handler.sendMessage(dialog.handler.obtainMessage(3, device
					.getAddress()));
		}

	}
}
