/*
 * Cancelling the picker dialog, for example with the back key, stops any running Bluetooth
 * discovery and does nothing else.
 */
package com.cylalix.bluetooth.manage.util;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	CancelListener(BluetoothPicker picker) {
		this.picker = picker;
	}

	final BluetoothPicker picker;

	@Override
	public void onCancel(DialogInterface dialog) {
		BluetoothState.stopDiscovery();
	}
}
