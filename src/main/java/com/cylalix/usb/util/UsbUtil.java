/*
 * Holds the shared USB state in static fields: the manager, the selected device, its connection,
 * and the deviceSelected and connected flags read by the scan thread, the polling thread and
 * USBReceiver. The constructor registers USBReceiver and starts both threads. From then on the
 * path is scan, requestPermission, the permission broadcast, openDevice, then polling and
 * transfers. Each UsbApi call is made while holding the static lock, so polling and commands do
 * not overlap.
 */
package com.cylalix.usb.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.util.Log;

import com.cylalix.usb.UsbApi;

public class UsbUtil {

	private Context context;
	public static UsbManager usbManager;
	public static UsbDevice device;
	public static UsbDeviceConnection connection = null;
	private BroadcastReceiver receiver;
	public static int[] vendorIds, productIds;
	public static boolean deviceSelected;
	public static String permissionAction = "com.cylalix.USB.USB_PERMISSION";
	/**
	 * Shared monitor for the UsbApi calls; PollingThread also holds it around pollStatus, which
	 * enters it again reentrantly.
	 */
	public static Object lock = new Object();
	public static boolean connected = false;
	int state = 0;
	Handler handler;

	public UsbUtil(Context context, Handler handler, int[] vendorId,
	        int[] productId) {
		Log.d("usblistener", "start listen usb : USBUtil");
		// Resetting deviceSelected lets the new scan thread search from the start.
		deviceSelected = false;
		vendorIds = vendorId;
		productIds = productId;
		this.context = context;
		this.handler = handler;
		this.receiver = new USBReceiver(this.handler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		intentFilter.addAction(UsbUtil.permissionAction);
		context.registerReceiver(receiver, intentFilter);
		// Must be set before the scan thread starts, since that thread reads it on its first pass.
		usbManager = (UsbManager) this.context
		        .getSystemService(Context.USB_SERVICE);
		new DeviceScanThread(this).start();
		new PollingThread(this).start();
	}

	final boolean isSmartCardDevice(UsbDevice device) {
		boolean result = false;
		int count = device.getInterfaceCount();
		// Only the first interface is checked, and class 0x0B (11) matches, so a composite device
		// with its smart-card interface elsewhere is not picked.
		int type = device.getInterface(0).getInterfaceClass();
		if(device.getInterface(0).getInterfaceClass()!=0xff){
			Log.d("USBUtils","interface："+count+", usb设备类型:"+type);
		}
		// 接口类 11 为智能卡设备
		if (type == 0xb) {
			result = true;
		}
		return result;
	}

	/**
	 * 轮询USB状态
	 * 
	 * @return 1=有数据， 2=读取数据异常
	 */
	public static int pollStatus() {
		int status = -1;
		// Returns -1 without touching UsbApi when no device is selected or permission is missing;
		// transceive and read follow the same rule.
		if (device != null && usbManager.hasPermission(device)) {
			synchronized (UsbUtil.lock) {
				status = UsbApi.queryStatus(2000, device, connection);
			}
		}
		return status;
	}

	/**
	 * 发送并接收数据
	 */
	public int transceive(byte[] sdata, int slen, byte[] rdata, long timeout,
	        boolean errorClear) {
		int rlen = -1;
		if (device != null && usbManager.hasPermission(device)) {
			synchronized (UsbUtil.lock) {
				rlen = UsbApi.transfer(sdata, slen, rdata, timeout, device,
				        connection, errorClear, false);
			}
		}
		return rlen;
	}

	/**
	 * 读取数据
	 */
	public int read(byte[] rdata, long timeout) {
		int rlen = -1;
		if (device != null && usbManager.hasPermission(device)) {
			synchronized (UsbUtil.lock) {
				rlen = UsbApi.powerOn(rdata, timeout, device, connection);
			}
		}
		return rlen;
	}

	/**
	 * Close the Connection to USB Device
	 */
	public boolean closeConnection() {
		boolean status = false;
		try {
			if (connection != null) {
				// Nulls the static connection, so later transfers hand UsbApi a null connection;
				// with no connection open this still reports success.
				connection.close();
				connection = null;
			}
			status = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Open the Connection to USB Device
	 */
	public boolean openDevice(UsbDevice activeDevice) {
		boolean status = false;
		try {
			Log.d("USBUtils", "连接的usb设备" + activeDevice.getDeviceName()
					+ "vid:" + activeDevice.getVendorId() + ",pid:"
					+ activeDevice.getProductId());
			connection = usbManager.openDevice(activeDevice);
			// Reports success only when openDevice returns a connection.
			status = connection != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 请求权限
	 */
	public void requestPermission(UsbDevice activeDevice) {
		// Records the device as the selection before asking, so USBReceiver can check permission
		// against it when the reply broadcast arrives.
		device = activeDevice;
		Intent permissionIntent = new Intent(UsbUtil.permissionAction);
		// Restricting the intent to this package directs the permission reply to this app's own
		// receiver.
		permissionIntent.setPackage(context.getPackageName());
		PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context,
				0, permissionIntent, 0);
		usbManager.requestPermission(device, mPermissionIntent);
	}

}
