/*
 * Background loop that runs every 1.5 seconds while connected. It queries device status under
 * UsbUtil.lock and posts USB_DATA_RECEIVED or USB_READ_FAILED.
 */
package com.cylalix.usb.util;

class PollingThread extends Thread {

	final UsbUtil usbUtil;

	PollingThread(UsbUtil usbUtil) {
		this.usbUtil = usbUtil;
	}

	@Override
	public void run() {
		super.run();
		while (true) {
			try {
				if (UsbUtil.connected) {
					synchronized (UsbUtil.lock) {
						int status = UsbUtil.pollStatus();
						if (status != 0) {
							// Status values other than 1 and 2, including pollStatus's -1, post
							// nothing.
							if (status == 1) {
								byte[] respBuffer = new byte[50];
								usbUtil.read(respBuffer, 3000);
								usbUtil.handler.obtainMessage(
										UsbMessageHandler.USB_DATA_RECEIVED)
										.sendToTarget();
							} else if (status == 2) {
								usbUtil.handler.obtainMessage(
										UsbMessageHandler.USB_READ_FAILED)
										.sendToTarget();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure stops polling until something sets connected again.
				UsbUtil.connected = false;
			}
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
