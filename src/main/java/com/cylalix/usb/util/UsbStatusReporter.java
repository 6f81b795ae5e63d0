package com.cylalix.usb.util;

/**
 * USB link events reported to the user of UsbClient.
 */
public interface UsbStatusReporter {

	/**
	 * DefaultUsbStatusReporter only logs these events when the caller passes no reporter.
	 */
	void onConnected();

	void onPermissionDenied();

	void onDisconnected();

	void onDataReceived();

	void onReadFailed();

	void onConnectionClosed();
}
