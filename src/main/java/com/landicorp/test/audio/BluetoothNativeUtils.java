/*
 * Wraps a Bluetooth communication manager and a Bluetooth helper for device search, pairing,
 * opening and data exchange. Open, exchange, cancel and close calls are passed to the manager with
 * logging, and the open calls also log how long they took. Pairing, enabling and unpairing go
 * through the helper, with discovery cancelled before the call and search stopped after it.
 * searchBluetooth blocks the calling thread on a ConditionVariable until the inner listener opens
 * it, either on finding a device whose identifier equals targetMac or when discovery completes.
 * The byte-array exchange methods turn the array into a List<Byte> and then reuse the list
 * versions.
 */
package com.landicorp.test.audio;

import android.content.Context;
import android.os.ConditionVariable;
import android.util.Log;

import com.landicorp.bluetooth.BluetoothHelper;
import com.landicorp.bluetooth.comm.api.BluetoothCommManager2;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceSearchListener;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.landicorp.test.message.ResponseUtils;

import java.util.List;

public class BluetoothNativeUtils {
    private static final String TAG = "landi_tag_mpaylib_BluetoothNativeUtils";
    /**
     * Obtained once in the constructor; every open, exchange, cancel and close call in this class
     * goes through it.
     */
    BluetoothCommManager2 commApi;
    
    BluetoothHelper bluetoothHelper;
	/**
	 * Wall-clock milliseconds around the latest open call; each open variant overwrites both and
	 * logs their difference.
	 */
	long openStartTime, openEndTime;
	/**
	 * A ConditionVariable made with no arguments starts closed, so block waits until the listener
	 * opens it.
	 */
	ConditionVariable searchLock = new ConditionVariable();
	/**
	 * Reset at the start of each searchBluetooth call and set by the listener when the target is
	 * reported.
	 */
	boolean deviceFound = false;
	Context context;
	/**
	 * Compared with equals against each discovered identifier, so the case and format must match
	 * exactly.
	 */
	String targetMac = "";
	public BluetoothNativeUtils(Context context) {
		this.context = context;
		commApi = BluetoothCommManager2.getInstance(context);
		bluetoothHelper = new BluetoothHelper(context);
	}
	/**
	 * Returns the same value as getRfCommMethodNum, without the logging.
	 */
	private int getMethodNum() {
		return BluetoothCommManager2.getRfCommMethodNum();
	}
	/**
	 * Same as searchDevicesWithOptions with querySysPairedDevicesFirst and enableSdpScan both
	 * true.
	 */
	public int searchDevices(DeviceSearchListener discoverlistener,
			long timeout, Context context) {
		return CommunicationManagerBase.searchDevices(discoverlistener, true,
				true, timeout, context);
	}
	public int searchDevicesWithOptions(DeviceSearchListener discoverlistener,
			boolean querySysPairedDevicesFirst, boolean enableSdpScan,
			long scanTimeOutInmSec, Context context) {
		return CommunicationManagerBase.searchDevices(discoverlistener,
				querySysPairedDevicesFirst, enableSdpScan, scanTimeOutInmSec,
				context);
	}
	public int openDevice(String deviceID) {
		Log.i(TAG, "openDevice(" + deviceID + ")...");
		openStartTime = System.currentTimeMillis();
		int ret = commApi.openDevice(deviceID);
		openEndTime = System.currentTimeMillis();
		// Example: start 1000 and end 1350 logs a cost time of 350 ms.
		Log.i(TAG, "openDevice(" + deviceID + ") end."
				+ "ret:" + ret + " ; coast time:"
				+ (openEndTime - openStartTime));
		return ret;
	}
	public int openDeviceWithCallback(String deviceID,
			CommunicationCallBack communicationCallBack) {
		Log.i(TAG, "openDevice(" + deviceID + ",callback)...");
		openStartTime = System.currentTimeMillis();
		int ret = commApi.openDevice(deviceID, communicationCallBack);
		openEndTime = System.currentTimeMillis();
		Log.i(TAG, "openDevice(" + deviceID + ",callback) end."
				+ "ret:" + ret + " ; coast time:"
				+ (openEndTime - openStartTime));
		return ret;
	}
	public int openDeviceWithSetpin(String deviceID, String pincode,
			CommunicationCallBack communicationCallBack) {
		// The pin code is written as "***" so it never reaches the log.
		Log.i(TAG, "openDeviceWithSetpin(" + deviceID + ","
				+ "***" + ",callback)...");
		openStartTime = System.currentTimeMillis();
		int ret = commApi.openDeviceWithSetpin(deviceID, pincode,
				communicationCallBack);
		openEndTime = System.currentTimeMillis();
		Log.i(TAG, "openDeviceWithSetpin(" + deviceID + ","
				+ "***" + ",callback) end."
				+ "ret:" + ret + " ; coast time:"
				+ (openEndTime - openStartTime));
		return ret;
	}
	public void closeResource() {
		Log.i(TAG, "closeResource()...");
		commApi.closeResource();
		Log.i(TAG, "closeResource() end");
	}
	public void closeDevice() {
		Log.i(TAG, "closeDevice()...");
		commApi.closeDevice();
		Log.i(TAG, "closeDevice() end");
	}
	public int exchangeData(List cmds_in, long timeout_ms) {
		// cmds_in must be non-null, because size() is called for the log before the call is passed
		// on.
		Log.i(TAG, "exchangeData(cmd length:"
				+ cmds_in.size() + " ," + timeout_ms + ")...");
		int ret = commApi.exchangeData(cmds_in, timeout_ms);
		Log.i(TAG, "exchangeData(cmd length:"
				+ cmds_in.size() + " ," + timeout_ms + ") end."
				+ "ret:" + ret);
		return ret;
	}
	public int exchangeDataWithCallback(List cmds_in, long timeout_ms,
			CommunicationCallBack communicationCallBack) {
		Log.i(TAG, "exchangeData(cmd length:"
				+ cmds_in.size() + " ," + timeout_ms + ",callback)...");
		int ret = commApi.exchangeData(cmds_in, timeout_ms, communicationCallBack);
		Log.i(TAG, "exchangeData(cmd length:"
				+ cmds_in.size() + " ," + timeout_ms + ",callback) end."
				+ "ret:" + ret);
		return ret;
	}
	public int exchangeBytes(byte[] data, long timeout_ms) {
		// data must be non-null, because toByteList loops over it; the list call then does its own
		// logging.
		int ret = exchangeData(ResponseUtils.toByteList(data), timeout_ms);
		return ret;
	}
	
	public int exchangeBytesWithCallback(byte[] data, long timeout_ms,
			CommunicationCallBack communicationCallBack) {
		int ret = exchangeDataWithCallback(ResponseUtils.toByteList(data),
				timeout_ms, communicationCallBack);
		return ret;
	}
	public int cancelExchange() {
		Log.i(TAG, "cancelExchange()...");
		int ret = commApi.cancelExchange();
		Log.i(TAG, "cancelExchange() end."
				+ "ret:" + ret);
		return ret;
	}
	public String getLibVersion() {
		Log.i(TAG, "getLibVersion()...");
		String ret = BluetoothCommManager2.getVersion();
		Log.i(TAG, "getLibVersion() = " + ret);
		return ret;
	}
	public boolean searchBluetooth(Context context, long timeout, String mac) {
		targetMac = mac;
		deviceFound = false;
		// A new listener is made for each search and writes its result back into this object's
		// fields.
		int ret = searchDevices(new SearchListener(this), timeout, context);
		// If searching does not start (nonzero return), there is no wait and the reset false is
		// returned.
		if (ret == 0) {
			// wait until the target shows up or discovery ends, with 3 s of slack
			searchLock.block(timeout + 3000);
			// Closing resets the lock so the next search blocks again. Example: a timeout of 10000
			// waits at most 13000 ms.
			searchLock.close();
		}
		Log.i(TAG, "searchBluetooth(" + timeout + " , " + mac + " ) = " + deviceFound);
		return deviceFound;

	}
	public boolean connectBluetooth(String mac, boolean isBluetooth2) {
		// Discovery is cancelled before pairing and search is stopped after it; configureBluetooth
		// and setBluetoothOption use the same bracket.
		bluetoothHelper.cancelDiscovery();
		boolean ret = bluetoothHelper.pairDevice(mac, isBluetooth2);
		bluetoothHelper.stopSearch();
		return ret;
	}
	public boolean configureBluetooth(boolean turnOn, boolean sync) {
		bluetoothHelper.cancelDiscovery();
		boolean ret = bluetoothHelper.enableBluetooth(turnOn, sync);
		bluetoothHelper.stopSearch();
		return ret;
	}
	
	public int getRfCommMethodNum() {
		Log.i(TAG, "getRfCommMethodNum()...");
		int ret = BluetoothCommManager2.getRfCommMethodNum();
		Log.i(TAG, "getRfCommMethodNum() end."
				+ "ret:" + ret);
		return ret;
	}

	public boolean isBluetoothDevice(String deviceID) {
		return bluetoothHelper.isBonded(deviceID);
	}

	public boolean isBluetoothEnable() {
		boolean ret = bluetoothHelper.isBluetoothOn();
		Log.i(TAG, "isBluetoothEnable:" + ret);
		return ret;
	}

	/**
	 * Unpairs mac through the helper; it does not set any option.
	 */
	public boolean setBluetoothOption(String mac, boolean isBluetooth2) {
		bluetoothHelper.cancelDiscovery();
		boolean ret = bluetoothHelper.unpairDevice(mac, isBluetooth2);
		bluetoothHelper.stopSearch();
		return ret;
	}

	class SearchListener implements DeviceSearchListener {
		final BluetoothNativeUtils owner;

		SearchListener(BluetoothNativeUtils o) {
			owner = o;
		}
		@Override
		public void discoverComplete() {
			Log.i(TAG, "discoverComplete");
			// If the target was already found, discoverOneDevice has already opened the lock.
			if (!owner.deviceFound) {
				owner.searchLock.open();
			}
		}
		@Override
		public void discoverOneDevice(DeviceInfo deviceInfo) {
			Log.i(TAG, "discoverOneDevice name:"
					+ deviceInfo.getName()
					+ " mac:" + deviceInfo.getIdentifier());
			if (deviceInfo.getIdentifier().equals(owner.targetMac)) {
				// The flag is set before the lock is opened, so the waiting thread reads true once
				// it wakes.
				owner.deviceFound = true;
				owner.searchLock.open();
			}
		}
	}
}
