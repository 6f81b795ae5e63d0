/*
 * Handles a device row's connect button. It stops the scan, then splits the row's stored
 * identifier on a newline into a name and an address, and starts ConnectThread only when both
 * parts exist. Handler message 1 carries the progress text, and the dialog switches to its
 * connecting view in either case.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.os.Handler;
import android.view.View;

class ConnectClickListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	private final BleCardReader callback;
	private final Handler handler;
	private final int position;

	ConnectClickListener(DeviceListAdapter adapter,
			BleCardReader callback, int position, Handler handler) {
		this.adapter = adapter;
		this.callback = callback;
		this.position = position;
		this.handler = handler;
	}

	public void onClick(View view) {
		this.callback.stopSearchDevices();
		String[] parts = ((String) this.adapter.dialog.deviceIdentifiers.get(this.position))
				.split("\n");
		if (parts.length > 1) {
			this.handler.sendMessage(this.handler.obtainMessage(1,
					parts[0] + "连接中,请稍候..."));
			new ConnectThread(this, this.callback, parts, this.handler)
					.start();
		} else {
			this.handler.sendMessage(this.handler.obtainMessage(1, "连接中,请稍候..."));
		}
		this.adapter.dialog.showConnecting();
	}
}
