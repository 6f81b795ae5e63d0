/*
 * Implements UsbStatusReporter by writing one debug line per event under a single tag, with no
 * other effect.
 */
package com.cylalix.usb.util;

import android.util.Log;

/**
 * Reporter used when the caller passes none: logs each event.
 */
public class DefaultUsbStatusReporter implements UsbStatusReporter {
	/**
	 * One shared tag for every event line, so a single logcat filter shows the whole USB link
	 * history.
	 */
	private static final String TAG = "UsbStatus";

	@Override
	public void onConnected() {
		Log.d(TAG, "connected");
	}

	@Override
	public void onPermissionDenied() {
		Log.d(TAG, "permission denied");
	}

	@Override
	public void onDisconnected() {
		Log.d(TAG, "disconnected");
	}

	@Override
	public void onDataReceived() {
		Log.d(TAG, "data received");
	}

	@Override
	public void onReadFailed() {
		Log.d(TAG, "read failed");
	}

	@Override
	public void onConnectionClosed() {
		Log.d(TAG, "connection closed");
	}
}
