/*
 * Restarts the search from the picker. It clears the selection, disconnects, stops discovery,
 * closes the dialog, empties the list shown and refreshes it, then starts a new discovery, which
 * also clears BluetoothState's device map.
 */
package com.cylalix.bluetooth.manage.util;

import android.content.DialogInterface;


class RescanClickListener implements DialogInterface.OnClickListener {
	final BluetoothPicker picker;

	RescanClickListener(BluetoothPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		picker.selectedDevice = null;
		com.cylalix.bluetooth.BluetoothConnection.disconnect();
		BluetoothState.stopDiscovery();
		picker.dismissDialog(BluetoothPicker.pickerDialog, false);
		// The list is emptied before discovery restarts, so devices found later are not merged
		// with earlier results.
		BluetoothPicker.devices.clear();
		BluetoothPicker.deviceAdapter.notifyDataSetChanged();
		// The result is ignored. With the adapter off or missing, the list simply stays empty.
		BluetoothState.startDiscovery();
	}
}
