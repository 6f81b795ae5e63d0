/*
 * Holds process-wide Bluetooth state in static fields. These are the default adapter, discovered
 * devices keyed by address in insertion order, the connected address that BlueToothReceiver
 * maintains, and integer modes. isUiVisible and isServiceMode test a mode for 1. uiMode starts at
 * 0, so the UI counts as hidden until setUiMode(1) is called.
 */
package com.cylalix.bluetooth.manage.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.LinkedHashMap;
import java.util.Map;

public class BluetoothState {
	private static int uiMode = 0;
	private static int serviceMode = 1;
	private static int connectMode = 1;
	private static boolean busy = false;
	private static String statusText = null;
	public static boolean scanning = false;
	public static String currentAddress = null;

	private static Map deviceMap = new LinkedHashMap();

	/**
	 * getDefaultAdapter returns null when the device has no Bluetooth. In that case startDiscovery
	 * and stopDiscovery return false.
	 */
	public static BluetoothAdapter adapter = BluetoothAdapter
			.getDefaultAdapter();

	public static void setUiMode(int i) {
		uiMode = i;
	}

	public static void addDevice(BluetoothDevice device) {
		// A device seen again under the same address replaces the stored one but keeps its first
		// position in the LinkedHashMap.
		deviceMap.put(device.getAddress(), device);
	}

	public static void setStatusText(String text) {
		statusText = text;
	}

	public static void setBusy(boolean b) {
		busy = b;
	}

	public static boolean stopDiscovery() {
		if (adapter != null) {
			return adapter.cancelDiscovery();
		} else {
			return false;
		}
	}

	public static void setServiceMode(int i) {
		serviceMode = i;
	}

	public static boolean startDiscovery() {
		// The map is cleared even when discovery cannot start, so no earlier results remain either
		// way.
		deviceMap.clear();
		if (adapter != null && adapter.isEnabled()) {
			return adapter.startDiscovery();
		} else {
			return false;
		}
	}

	public static Map getDeviceMap() {
		// Returns the live map itself, so callers see later additions and clears.
		return deviceMap;
	}

	public static void setConnectMode(int i) {
		connectMode = i;
	}

	public static boolean isUiVisible() {
		return uiMode == 1;
	}

	public static boolean isServiceMode() {
		return serviceMode == 1;
	}

	public static boolean isBusy() {
		return busy;
	}

	public static int getConnectMode() {
		return connectMode;
	}
}
