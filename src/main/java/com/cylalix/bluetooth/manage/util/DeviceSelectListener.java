/*
 * Handles a tap on a list row by stopping discovery and recording that row's device as the
 * picker's selection, which ConnectThread reads later.
 */
package com.cylalix.bluetooth.manage.util;

import android.content.DialogInterface;

class DeviceSelectListener implements DialogInterface.OnClickListener {

	final BluetoothPicker picker;

	DeviceSelectListener(BluetoothPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		BluetoothState.stopDiscovery();
		System.out.println("whichButton:" + whichButton);
		System.out.println("keys[whichButton]:"
				+ ((DeviceItem) BluetoothPicker.devices.get(whichButton))
						.getName());
		// whichButton is the tapped row index. It matches BluetoothPicker.devices because the
		// adapter is backed by that same list.
		picker.selectedDevice = ((DeviceItem) BluetoothPicker.devices
				.get(whichButton)).getDevice();
		System.out.println("reader" + picker.selectedDevice);
	}
}
