package com.lanlador.framework.pay.devapi.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Forwards each ACTION_FOUND broadcast to the dialog it was built with, and null when discovery
 * finishes. All other actions are ignored.
 */
class DiscoveryReceiver extends BroadcastReceiver {
	final BluetoothScanDialog dialog;

	DiscoveryReceiver(BluetoothScanDialog bluetoothScanDialog) {
		dialog = bluetoothScanDialog;
	}

	public void onReceive(Context context, Intent intent) {
		String str = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(str)) {
			BluetoothDevice device = (BluetoothDevice) intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// The dialog is updated before the log line reads the device's name and address.
			dialog.onDeviceFound(device);
			Log.i("NewlandScanDialog", "搜索到蓝牙新设备 : "
					+ device.getName() + ","
					+ device.getAddress());
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(str)) {
			dialog.onDeviceFound(null);
		}
	}
}
