package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Waits for the adapter to come on after enable(): pairedOk then says Bluetooth is on, and the
 * waiting open or search is released.
 */
class EnableStateReceiver extends BroadcastReceiver {
	private final BluetoothCommManager2 manager;

	EnableStateReceiver(BluetoothCommManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra yields ERROR, which matches neither branch and is ignored.
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		if (state == BluetoothAdapter.STATE_ON) {
			manager.pairedOk = true;
			manager.blockCondition.open();
		} else if (state == BluetoothAdapter.STATE_OFF) {
			// Turning off only clears the flag. blockCondition is not opened, so a waiting open or
			// search is not released by it.
			manager.pairedOk = false;
		}
	}
}
