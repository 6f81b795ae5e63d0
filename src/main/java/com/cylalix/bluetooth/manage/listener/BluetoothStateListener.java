/*
 * Defines the callbacks for discovery and connection state. BluetoothEventHandler calls each one
 * from a numeric message code, so they run on that handler's Looper thread.
 */
package com.cylalix.bluetooth.manage.listener;

import android.bluetooth.BluetoothDevice;

public interface BluetoothStateListener {

	public abstract void onDeviceFound(BluetoothDevice device);
	
	public abstract void onScanStarted();
	
	public abstract void onScanFinished();
	
	public abstract void onConnecting();

	public abstract void onConnected();

	public abstract void onConnectFailed();

	public abstract void onDisconnected();

}
