package com.landicorp.bluetooth.comm.api;

/**
 * A frame could not be written because the link is gone; the exchange's callback hears of the
 * disconnect (20) from its own thread.
 */
class ExchangeErrorThread extends Thread {
	private final BluetoothCommManager2 manager;

	ExchangeErrorThread(BluetoothCommManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// callBack is read when the thread runs; if it is null by then, the disconnect goes
		// unreported.
		if (manager.callBack != null) {
			manager.callBack.onError(20, "bluetooth link is not open");
		}
	}
}
