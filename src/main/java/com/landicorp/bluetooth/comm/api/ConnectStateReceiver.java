package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the ACL link of the connected reader drop: the close that waits for it is released and
 * marked as having seen it.
 */
class ConnectStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
			return;
		}
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		BluetoothDevice connected = BluetoothCommManager2.connectedDevice;
		// If either device is unknown the drop is taken as the reader's, so the waiting close is
		// released rather than left waiting.
		if (device == null || connected == null || device.getAddress().equals(connected.getAddress())) {
			// Set before the condition opens, so the released close already sees the flag.
			BluetoothCommManager2.setCloseNoWaitAclDisconnectBroadcast(true);
			BluetoothCommManager2.aclDisconnectCondition.open();
		}
	}
}
