/*
 * Front end of the USB channel. initUsb stores the context and ID filters and builds a UsbUtil,
 * whose threads report back through a UsbEventHandler. transmit sends commands through
 * UsbUtil.transceive, and configure opens the device once permission arrives. usbUtil is static,
 * so each initUsb replaces the instance that every client shares, and the other methods need
 * initUsb to have run first.
 */
package com.cylalix.usb.listener;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.SystemClock;
import android.util.Log;

import com.cylalix.usb.UsbApi;
import com.cylalix.frame.HexUtil;
import com.cylalix.usb.util.DefaultUsbStatusReporter;
import com.cylalix.usb.util.UsbStatusReporter;
import com.cylalix.usb.util.UsbUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UsbClient implements UsbClientApi {

	Context context;
	private static UsbClientApi uclientApi = null;
	public static UsbUtil usbUtil = null;
	private String dataPath = null;
	private int[] vendorId, productId;

	UsbStatusReporter reporter;

	/**
	 * Recreates the file from scratch, so earlier contents are lost; write errors are only logged.
	 */
	private void writeFile(String f, byte[] data) {
		File file = new File(f);
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			FileOutputStream fos = null;
			try {
				file.createNewFile();
				fos = new FileOutputStream(file);
				for (int i = 0; i < 10; i++) {
					fos.write(data);
				}
			} catch (Exception e) {
				Log.e("USBManage", "create file error!" + e.getMessage());
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	public int transmit(byte[] sdata, int slen, byte[] rdata, long timeout) {
		long start = SystemClock.elapsedRealtime();
		// Unless the first configured vendor ID is 42533, the outgoing bytes are also written to
		// dataPath before sending.
		if (vendorId != null && vendorId[0] != 42533) {
			this.writeFile(dataPath, sdata);
		}
		// The result is passed through as is, which is -1 when no device is selected or permission
		// is missing.
		int rlen = usbUtil.transceive(sdata, slen, rdata, timeout, false);
		long end = SystemClock.elapsedRealtime();
		return rlen;
	}

	public Boolean initUsb(Context context, Object... obj) {
		Boolean isReady = false;
		try {
			Log.d("usblistener", "start listen usb : initUSB");
			this.context = context;
			dataPath = "data/data/" + this.context.getPackageName();
			// Expects vendor IDs at index 1, product IDs at index 2 and, only when exactly four
			// entries are given, a reporter at index 3; otherwise DefaultUsbStatusReporter is
			// used.
			vendorId = (int[]) obj[1];
			productId = (int[]) obj[2];
			if (obj == null || obj.length != 4) {
				reporter = new DefaultUsbStatusReporter();
			} else {
				reporter = (UsbStatusReporter) obj[3];
			}
			isReady = listenUsbDevice(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isReady;
	}

	@Override
	public Object invoke(Object obj, Object[] args) {
		return initUsb((Context) obj, args);
	}

	@Override
	public boolean configure(Object obj) {
		return usbUtil.openDevice((UsbDevice) obj);
	}

	public boolean listenUsbDevice(Context context) {
		boolean isReady = false;
		try {
			Log.d("usblistener", "start listen usb : listenUSBDevice");
			usbUtil = new UsbUtil(this.context, new UsbEventHandler(this),
			        vendorId,productId);
			isReady = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isReady;
	}

	@Override
	public boolean isConnected() {
		boolean status = false;
		// Closes the connection and, when that succeeds, notifies the reporter; it does not query
		// the device.
		if (usbUtil.closeConnection()) {
			reporter.onConnectionClosed();
			status = true;
		}
		return status;
	}

	@Override
	public boolean isReady() {
		boolean status = true;
		UsbApi.timeout = 0;
		long pre = SystemClock.elapsedRealtime();
		while (SystemClock.elapsedRealtime() - pre <= 1000) {
		}
		byte[] respBuffer = new byte[300];
		// 取消指令
		int rlen = usbUtil.transceive(null, 0, respBuffer, 3000, true);
		Log.d("USBManage",
		        "cancel return" + HexUtil.toHex(respBuffer, rlen));
		// The client is ready only when the reply is exactly 10 bytes and its first byte is 0x81;
		// a -1 result from transceive also fails here.
		if (rlen != 10
		        || !HexUtil.toHex(respBuffer, 1).equals(
		                "81")) {
			status = false;
		}
		return status;
	}

}
