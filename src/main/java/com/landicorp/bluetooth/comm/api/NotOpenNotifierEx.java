package com.landicorp.bluetooth.comm.api;

/**
 * The same report for a download started with a target name.
 */
class NotOpenNotifierEx extends NotOpenNotifier {
	/**
	 * Reports exactly as NotOpenNotifier does: code -2 to the download callback.
	 */
	NotOpenNotifierEx(BluetoothCommManager2 manager) {
		super(manager);
	}
}
