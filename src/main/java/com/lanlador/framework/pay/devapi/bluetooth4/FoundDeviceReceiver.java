/*
 * Broadcasts registered through the activity without a handler arrive on the main thread, so
 * onDeviceFound can update the dialog's views directly. Only the two actions in the dialog's
 * filter are acted on; any other action is logged and ignored.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 蓝牙发现新设备广播接收者
 */
class FoundDeviceReceiver extends BroadcastReceiver {
	/**
	 * A BroadcastReceiver that passes each discovered device to the owning scan dialog, and null
	 * when discovery finishes.
	 */
	final BluetoothScanDialog dialog;

	FoundDeviceReceiver(BluetoothScanDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("ZhifutongScanDialog", "onReceive,action:" + action);
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			dialog.onDeviceFound(device);
			Log.i("ZhifutongScanDialog", "搜索到蓝牙新设备 : " + device.getName() + ","
					+ device.getAddress());
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			// Null lets onDeviceFound update the status and the empty text without adding a row.
			dialog.onDeviceFound(null);
		}
	}
}
