package com.landicorp.bluetooth.comm.api;

import android.os.Looper;

/**
 * The control thread: a looper whose handler (CtrlThreadHandler, published as
 * BluetoothCommManager2.ackHandler) runs the frame state machine for every decoded frame, link
 * loss and timeout.
 */
class CtrlThread extends Thread {
	final BluetoothCommManager2 manager;

	CtrlThread(BluetoothCommManager2 manager) {
		super("BluetoothCtrlThread");
		this.manager = manager;
		// Daemon, so this endless loop does not keep the process from exiting.
		setDaemon(true);
	}

	@Override
	public void run() {
		Looper.prepare();
		// ackHandler stays null until the looper is prepared here; senders such as the unpack
		// thread check for that.
		BluetoothCommManager2.ackHandler = new CtrlThreadHandler(this);
		Looper.loop();
	}
}
