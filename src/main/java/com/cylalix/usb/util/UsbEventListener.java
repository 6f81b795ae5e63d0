/*
 * Callbacks for the USB events that UsbMessageHandler dispatches from its message codes.
 */
package com.cylalix.usb.util;

import android.hardware.usb.UsbDevice;

public interface UsbEventListener {

	void onDeviceFound(UsbDevice device);

	void onPermissionGranted();

	void onPermissionDenied();

	void onDeviceDetached();

	void onDataReceived();

	void onReadFailed();

}
