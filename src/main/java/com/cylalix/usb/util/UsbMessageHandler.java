/*
 * Handler that turns message codes into UsbEventListener calls. Subclasses implement the callbacks
 * and receive them on the thread that owns this handler's looper.
 */
package com.cylalix.usb.util;

import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;

public abstract class UsbMessageHandler extends Handler implements
		UsbEventListener {

	public static final int USB_DEVICE_FOUND = 1;
	public static final int USB_PERMISSION_GRANTED = 2;
	public static final int USB_PERMISSION_DENIED = 3;
	public static final int USB_DEVICE_DETACHED = 4;
	public static final int USB_DATA_RECEIVED = 6;
	public static final int USB_READ_FAILED = 7;

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case USB_DEVICE_FOUND:
			if (null != msg.obj)
				onDeviceFound((UsbDevice) msg.obj);
			else
				onDeviceFound(null);
			break;
		case USB_PERMISSION_GRANTED:
			onPermissionGranted();
			break;
		case USB_PERMISSION_DENIED:
			onPermissionDenied();
			break;
		case USB_DEVICE_DETACHED:
			onDeviceDetached();
			break;
		case USB_DATA_RECEIVED:
			onDataReceived();
			break;
		case USB_READ_FAILED:
			onReadFailed();
			break;
		default:
			break;
		}
	}

}
