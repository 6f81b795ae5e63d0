package com.landicorp.bluetooth.comm.api;

import java.util.TimerTask;

/**
 * Ends a device search when its time is up.
 */
class ScanTimeoutTask extends TimerTask {
	private final BluetoothCommManager2 manager;

	ScanTimeoutTask(BluetoothCommManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Runs on the Timer's thread, not the main looper; discovery ending on its own calls the
		// same method.
		manager.stopDeviceDiscovery();
	}
}
