package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Fetches the default adapter on the main looper (message 1) for a manager built on another
 * thread, and wakes the constructor waiting on adapterLock.
 */
class AdapterHandler extends Handler {
	private final BluetoothCommManager2 manager;

	AdapterHandler(BluetoothCommManager2 manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored.
		if (msg.what == 1) {
			synchronized (manager.adapterLock) {
				// Set under adapterLock so the waiting constructor sees the adapter once woken.
				manager.defaultAdapter = BluetoothAdapter.getDefaultAdapter();
				manager.adapterLock.notifyAll();
			}
		}
	}
}
