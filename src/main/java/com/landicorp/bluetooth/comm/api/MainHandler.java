package com.landicorp.bluetooth.comm.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceSearchListener;

/**
 * Tells the search listener on the main looper that the search is over (message 1); the listener
 * is then dropped, so it hears it once.
 */
class MainHandler extends Handler {
	private final BluetoothCommManager2 manager;

	MainHandler(BluetoothCommManager2 manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			DeviceSearchListener listener = manager.searchListener;
			// Cleared before the call, so a repeated message 1 finds null and the listener hears
			// discoverComplete once. Other message codes are ignored.
			manager.searchListener = null;
			if (listener != null) {
				listener.discoverComplete();
			}
		}
	}
}
