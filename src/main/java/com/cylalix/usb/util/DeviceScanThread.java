/*
 * Background thread that scans the attached USB devices every three seconds while no device is
 * selected. It posts USB_DEVICE_FOUND for each device that UsbUtil treats as a smart card.
 */
package com.cylalix.usb.util;

import android.hardware.usb.UsbDevice;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

class DeviceScanThread extends Thread {

	final UsbUtil usbUtil;

	DeviceScanThread(UsbUtil usbUtil) {
		this.usbUtil = usbUtil;
	}

	@Override
	public void run() {
		super.run();
		while (true) {
			try {
				if (!UsbUtil.deviceSelected) {
					HashMap<String, UsbDevice> deviceList = UsbUtil.usbManager
							.getDeviceList();
					Iterator<UsbDevice> deviceListIter = deviceList.values()
							.iterator();
					UsbDevice activeDevice = null;
					boolean flag;
					while (deviceListIter.hasNext()) {
						activeDevice = deviceListIter.next();
						if(activeDevice.getInterface(0).getInterfaceClass()!=0xff){
							Log.d("USBUtils", "枚举的设备:" + activeDevice);
						}
						flag = usbUtil.isSmartCardDevice(activeDevice);
						if (flag) {
							// Setting deviceSelected makes later passes skip scanning until a
							// denial or detach clears it, but this pass still posts every matching
							// device in the list.
							UsbUtil.deviceSelected = true;
							usbUtil.handler.obtainMessage(
									UsbMessageHandler.USB_DEVICE_FOUND,
									activeDevice).sendToTarget();
						}
					}
				}
				Thread.sleep(3000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
