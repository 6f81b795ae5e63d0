/*
 * Holds one listed device with the name and address captured when it was first added.
 * BluetoothPicker matches items by address, the device reference can be swapped later, and
 * toString supplies the name shown in the list.
 */
package com.cylalix.bluetooth.manage.util;

import android.bluetooth.BluetoothDevice;

public class DeviceItem {
	private String name = "";
	private String address = "";
	private BluetoothDevice device = null;

	public DeviceItem(String name, String address, BluetoothDevice device) {
		this.name = name;
		this.address = address;
		this.device = device;
	}

	public String getName() {
		return name;
	}

	public void setDevice(BluetoothDevice device) {
		this.device = device;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public String getAddress() {
		return address;
	}

	@Override
	public String toString() {
		return name;
	}
}
