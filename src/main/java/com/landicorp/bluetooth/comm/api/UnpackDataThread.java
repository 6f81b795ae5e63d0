package com.landicorp.bluetooth.comm.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Reassembles frames from the bytes the read thread hands over (message obj: byte[]). A broken
 * frame is reported to the control thread as error 7, which restarts decoding at STX.
 */
class UnpackDataThread extends Thread {
	final BluetoothCommManager2 manager;

	UnpackDataThread(BluetoothCommManager2 manager) {
		super("BluetoothUnpackThread");
		this.manager = manager;
		setDaemon(true);
	}

	@Override
	public void run() {
		Looper.prepare();
		// new Handler() binds to the current thread's looper, so it has to come after
		// Looper.prepare().
		manager.timeoutHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				byte[] data = (byte[]) msg.obj;
				try {
					// msg.obj must be the byte array itself; a null one throws and is handled as a
					// broken frame.
					manager.unpackBluetoothFrame(data, data.length);
				} catch (Throwable t) {
					BluetoothLog.error("BluetoothCommManager_noAck", "unpack: " + t.getMessage());
					Handler ctrl = BluetoothCommManager2.ackHandler;
					if (ctrl != null) {
						Message err = ctrl.obtainMessage();
						err.arg1 = 7;
						err.sendToTarget();
					}
				}
			}
		};
		Looper.loop();
	}
}
