package com.landicorp.bluetooth.comm.api;

/**
 * Whether a device search started by startDiscovery is running.
 */
enum ScanState {
	/**
	 * SEARCHING is set by SearchReceiver when the adapter reports that discovery started.
	 */
	NOTSTART, SEARCHING
}
