package com.landicorp.bluetooth.comm.api;

/**
 * The same report for a download started with a target name.
 */
class BusyNotifierEx extends BusyNotifier {
	/**
	 * Reports exactly as BusyNotifier does: code -7 to the download callback.
	 */
	BusyNotifierEx(BluetoothCommManager2 manager) {
		super(manager);
	}
}
