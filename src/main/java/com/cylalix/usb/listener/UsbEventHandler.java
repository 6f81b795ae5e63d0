/*
 * Turns UsbUtil's events into client actions. A found device triggers a permission request and a
 * granted permission opens it. Each outcome goes to the client's reporter and is shown as a toast.
 */
package com.cylalix.usb.listener;

import android.hardware.usb.UsbDevice;
import android.widget.Toast;

import com.cylalix.usb.util.UsbMessageHandler;
import com.cylalix.usb.util.UsbUtil;

class UsbEventHandler extends UsbMessageHandler {

	final UsbClient client;

	UsbEventHandler(UsbClient usbClient) {
		this.client = usbClient;
	}

	@Override
	public void onDeviceFound(UsbDevice device) {
		UsbClient.usbUtil.requestPermission(device);
	}

	@Override
	public void onPermissionGranted() {
		// connected is set only if the device opens, which is what lets PollingThread start
		// polling it.
		if (client.configure(UsbUtil.device)) {
			client.reporter.onConnected();
			UsbUtil.connected = true;
			Toast.makeText(client.context, "USB连接成功", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onPermissionDenied() {
		client.reporter.onPermissionDenied();
		// Clearing deviceSelected lets DeviceScanThread pick a device again on its next pass.
		UsbUtil.deviceSelected = false;
		UsbUtil.connected = false;
		Toast.makeText(client.context, "没有USB权限，连接失败", Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onDeviceDetached() {
		client.reporter.onDisconnected();
		UsbUtil.deviceSelected = false;
		UsbUtil.connected = true;
		Toast.makeText(client.context, "USB设备连接断开", Toast.LENGTH_LONG).show();
		client.isConnected();
	}

	@Override
	public void onDataReceived() {
		client.reporter.onDataReceived();
	}

	@Override
	public void onReadFailed() {
		client.reporter.onReadFailed();
	}

}
