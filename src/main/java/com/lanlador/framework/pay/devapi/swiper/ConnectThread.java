/*
 * Connects to the address in parts[1] off the UI thread. A return of 0 posts handler message 2
 * with the device name and cancels the dialog after marking it cancelled; any other return posts
 * message 3.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.os.Handler;

class ConnectThread extends Thread {
	final ConnectClickListener listener;
	private final BleCardReader callback;
	private final Handler handler;
	private final String[] parts;

	ConnectThread(ConnectClickListener listener,
			BleCardReader callback, String[] parts,
			Handler handler) {
		super();
		this.listener = listener;
		this.callback = callback;
		this.parts = parts;
		this.handler = handler;
	}

	public void run() {
		if (this.callback.connectDevice(this.parts[1]) == 0) {
			this.handler.sendMessage(this.handler.obtainMessage(2,
					this.parts[0]));

			this.listener.adapter.dialog.cancelled = true;
			this.listener.adapter.dialog.instance.cancel();

		} else {
			this.handler.sendMessage(this.handler.obtainMessage(3,
					this.parts[0]));
		}
	}
}
