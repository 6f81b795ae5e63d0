/*
 * Handles pairing broadcasts for the manager. A pairing request marks pairing as started and
 * passes manager.pinCode to ClsUtils.setPin. Any bond-state change other than bonding clears
 * pairingInProgress and opens pairCondition, which releases the pairing wait.
 */
package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Answers the reader's pairing request with the PIN code, and releases the pairing wait once the
 * bond is made or has failed.
 */
class PairingRequestReceiver extends BroadcastReceiver {
	private final BluetoothCommManager2 manager;

	PairingRequestReceiver(BluetoothCommManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(intent.getAction())) {
			manager.pairingInProgress = true;
			manager.bondRequested = true;
			try {
				// An exception here is logged and swallowed, and the flags set above stay set.
				// This includes the NullPointerException from a missing device extra, because
				// device.getClass() is evaluated inside the try.
				ClsUtils.setPin(device.getClass(), device, manager.pinCode);
			} catch (Exception e) {
				BluetoothLog.error("BluetoothCommManager_noAck", "setPin failed: " + e);
			}
		} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
			int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
			// BONDING only counts the attempt and keeps the wait closed. BONDED ends it, and so
			// does BOND_NONE, which is also the default when the state extra is missing.
			if (state == BluetoothDevice.BOND_BONDING) {
				manager.bondCount++;
				return;
			}
			manager.pairingInProgress = false;
			if (manager.pairCondition != null) {
				manager.pairCondition.open();
			}
		}
	}
}
