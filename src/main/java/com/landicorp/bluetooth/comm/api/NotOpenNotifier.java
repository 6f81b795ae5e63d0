package com.landicorp.bluetooth.comm.api;

/**
 * The download cannot start: the link is not open. Reported from its own thread to the download callback.
 */
class NotOpenNotifier extends Thread {
	private final BluetoothCommManager2 manager;

	NotOpenNotifier(BluetoothCommManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.downloadCallback != null) {
			// -2 means not open. The callback is read when the thread runs and skipped if null.
			manager.downloadCallback.onDownloadError(-2, "Device is not open");
		}
	}
}
