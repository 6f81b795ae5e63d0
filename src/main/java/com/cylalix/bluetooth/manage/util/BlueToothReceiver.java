/*
 * Turns Bluetooth broadcasts into handler messages and shared static state. For a device found, it
 * posts code 1 with the device. For an ACL connect, it stores the address in
 * BluetoothState.currentAddress and sets BluetoothPicker.connected, which ConnectTimeoutThread
 * polls. For an ACL disconnect of the stored address, it clears the flag, posts code 4 and forgets
 * the address. The other actions BluetoothPicker registers only reach the extras logging.
 */
package com.cylalix.bluetooth.manage.util;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class BlueToothReceiver extends BroadcastReceiver {
	private Handler handler;

	public BlueToothReceiver(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		Bundle bundle = intent.getExtras();
		// Logs every extra in the broadcast, using the extra's key as the log tag.
		Object[] keys = bundle.keySet().toArray();
		int i = 0;
		String key = null;
		while (i < keys.length) {
			key = keys[i].toString();
			Log.d(key, String.valueOf(bundle.get(key)));
			i++;
		}

		// when discovery finds a device
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			// Get the BluetoothDevice object from the Intent
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Code 1 reaches onDeviceFound. If the intent carried no device, obj is null and the
			// handler drops the message.
			handler.obtainMessage(1, device).sendToTarget();
		}

		// 蓝牙连接
		if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
			BluetoothDevice remoteDevice = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (remoteDevice != null) {
				String btAddress = remoteDevice.getAddress();
				String btName = remoteDevice.getName();
				System.out.println("connect:btName = " + btName
						+ "  btAddress = " + btAddress);
				BluetoothState.currentAddress = btAddress;
			}
			// The flag is set even when this broadcast carried no device, as long as an address
			// was stored earlier.
			if (BluetoothState.currentAddress != null) {
				BluetoothPicker.connected = true;
			} else {
				System.out.println("currentBtAddress is null");
			}
		}

		// 蓝牙断开
		if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			BluetoothDevice remoteDevice = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (remoteDevice != null) {
				String btAddress = remoteDevice.getAddress();
				String btName = remoteDevice.getName();
				System.out.println("disconnect:btName = " + btName
						+ "  btAddress = " + btAddress);

				// Disconnects of any other device are only logged, so connected stays true and
				// currentAddress is kept.
				if (BluetoothState.currentAddress != null
						&& BluetoothState.currentAddress.equals(btAddress)) {
					BluetoothPicker.connected = false;
					handler.obtainMessage(4)
							.sendToTarget();
					BluetoothState.currentAddress = null;
				} else {
					System.out.println("currentBtAddress = "
							+ BluetoothState.currentAddress + " btAddress = "
							+ btAddress);
				}

			}
		}

	}
}
