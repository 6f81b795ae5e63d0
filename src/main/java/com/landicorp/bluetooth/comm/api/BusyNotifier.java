package com.landicorp.bluetooth.comm.api;

/**
 * A download cannot start while another one runs. Reported from its own thread to the download callback.
 */
class BusyNotifier extends Thread {
	private final BluetoothCommManager2 manager;

	BusyNotifier(BluetoothCommManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.downloadCallback != null) {
			// -7 is the busy code. The callback is read when the thread runs, and nothing is
			// reported if it is null by then.
			manager.downloadCallback.onDownloadError(-7, "is downloading, can't download again");
		}
	}
}
