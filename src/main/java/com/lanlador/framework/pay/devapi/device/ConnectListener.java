/*
 * Device event listener given to connect by the scan dialog's connect threads. Each event is cast
 * to ConnectionCloseEvent, so any other event type throws. The close status is read but not used,
 * and getUIHandler returns null.
 */
package com.lanlador.framework.pay.devapi.device;

import android.os.Handler;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;

class ConnectListener implements DeviceEventListener {
	final BluetoothScanDialog dialog;

	ConnectListener(BluetoothScanDialog bluetoothScanDialog) {
		dialog = bluetoothScanDialog;
	}

	public void onConnectionClosed(ConnectionCloseEvent event,
			Handler handler) {
		event.isSuccess();
		event.isFailed();
	}

	public Handler getUIHandler() {
		return null;
	}

	public void onEvent(DeviceEvent e, Handler handler) {
		ConnectionCloseEvent connectionCloseEvent = (ConnectionCloseEvent) e;
		onConnectionClosed(connectionCloseEvent, handler);
	}
}
