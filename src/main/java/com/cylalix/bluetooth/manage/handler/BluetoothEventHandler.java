/*
 * Turns Handler messages into BluetoothStateListener callbacks by their what code and leaves each
 * callback to subclasses. The codes are 1 for a device found (obj holds the BluetoothDevice), 5
 * for scan started, 7 for scan finished, 6 for connecting, 2 for connected, 3 for connect failed
 * and 4 for disconnected.
 */
package com.cylalix.bluetooth.manage.handler;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.cylalix.bluetooth.manage.listener.BluetoothStateListener;

public abstract class BluetoothEventHandler extends Handler implements BluetoothStateListener {

	// message codes are posted by BlueToothReceiver and BluetoothPicker
	@Override
	public void dispatchMessage(Message msg) {
		// dispatchMessage is overridden without calling super, so for this handler the switch
		// replaces both handleMessage and any posted Runnable callback.
		switch (msg.what) {
		case 2:
			onConnected();
			break;
		case 6:
			onConnecting();
			break;
		case 3:
			onConnectFailed();
			break;
		case 4:
			onDisconnected();
			break;
		case 1:
			// A code-1 message whose obj is null is dropped and produces no callback.
			if (msg.obj != null) {
				onDeviceFound((BluetoothDevice) msg.obj);
			}
			break;
		case 5:
			onScanStarted();
			break;
		case 7:
			onScanFinished();
			break;
		default:
			break;
		}
	}

}
