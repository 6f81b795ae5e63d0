/*
 * Receiver registered by UsbUtil that logs every extra of an incoming intent. It then forwards a
 * device detach or a permission reply to the handler as a UsbMessageHandler message.
 */
package com.cylalix.usb.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class USBReceiver extends BroadcastReceiver {

	private Handler handler;

	public USBReceiver(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		Object[] keyset = extras.keySet().toArray();
		for (int i = 0; i < keyset.length; i++) {
			String ckey = keyset[i].toString();
			Object tempValue = extras.get(ckey);

			Log.d("USBReceiver", "广播接收" + i + ", " + tempValue +"==="+ ckey);
		}

		if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
			UsbDevice detached = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			// A detach is forwarded when it names no device, when no device is selected yet, or
			// when it matches the selected one; detaches of other devices are ignored.
			if (detached == null || UsbUtil.device == null
					|| UsbUtil.device.equals(detached)) {
				handler.obtainMessage(UsbMessageHandler.USB_DEVICE_DETACHED)
						.sendToTarget();
			}
		}
		if (UsbUtil.permissionAction.equals(action)) {
			// Permission counts as granted only if the intent says so and the manager confirms it
			// for UsbUtil.device; anything else posts a denial.
			boolean isAuth = intent.getBooleanExtra(
					UsbManager.EXTRA_PERMISSION_GRANTED, false)
					&& UsbUtil.device != null && UsbUtil.usbManager != null
					&& UsbUtil.usbManager.hasPermission(UsbUtil.device);
			if (!isAuth) {
				handler.obtainMessage(UsbMessageHandler.USB_PERMISSION_DENIED).sendToTarget();
			} else {
				handler.obtainMessage(UsbMessageHandler.USB_PERMISSION_GRANTED).sendToTarget();
			}
		}

	}

}
