package com.landicorp.bluetooth.comm.api;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * Fires when the answer to a frame did not come in time; the control thread gets error 14 (wait
 * data timeout).
 */
class AckTimeoutTask extends TimerTask {
	private final BluetoothCommManager2 manager;

	AckTimeoutTask(BluetoothCommManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Handler ctrl = BluetoothCommManager2.ackHandler;
		// Without a control handler the timeout is dropped. The message moves handling from the
		// Timer thread to the control thread.
		if (ctrl != null) {
			Message msg = ctrl.obtainMessage();
			msg.arg1 = 14;
			msg.sendToTarget();
		}
	}
}
