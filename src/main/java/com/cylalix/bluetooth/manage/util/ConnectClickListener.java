/*
 * The picker's connect button stops discovery, then starts a ConnectThread so the connect work
 * runs off the UI thread. The thread reaches the picker through this listener.
 */
package com.cylalix.bluetooth.manage.util;

import android.content.DialogInterface;

class ConnectClickListener implements DialogInterface.OnClickListener {

	final BluetoothPicker picker;

	ConnectClickListener(BluetoothPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BluetoothState.stopDiscovery();
		new ConnectThread(this).start();
	}
}
