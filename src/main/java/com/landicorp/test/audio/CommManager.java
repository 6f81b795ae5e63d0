/*
 * Abstract base for device communication managers, with a static factory. create picks a subclass
 * instance by device type 1 to 5 and stores both the instance and the type in static fields.
 * configure then sends a mode to the static setter of the same subclass, so create must run first;
 * before that, currentType is 0 and matches no branch. Library versions come from one of two
 * package families, chosen by whether a class can be loaded.
 */
package com.landicorp.test.audio;

import android.content.Context;

import com.landicorp.bluetooth.comm.api.BluetoothCommManager2;
import com.landicorp.test.error.Result;

import java.util.List;

public abstract class CommManager {

	public static final int DEVICE_TYPE_1 = 1;
	public static final int DEVICE_TYPE_2 = 2;
	public static final int DEVICE_TYPE_3 = 3;
	public static final int DEVICE_TYPE_4 = 4;
	public static final int DEVICE_TYPE_5 = 5;
	public static final int MODE_1 = 1; 
	public static final int MODE_2 = 2;
	private static int currentType;
	private static CommManager instance = null;
	
	/**
	 * A type outside 1 to 5 leaves instance unchanged, so the previous manager (or null) is
	 * returned, but currentType still records the unknown type.
	 */
	public static CommManager create(Context context, int type, int mode) {
		if (type == DEVICE_TYPE_1) {
			instance = AudioEmv.getInstance(context, mode);
		}
		if (type == DEVICE_TYPE_2) {
			instance = BluetoothEmv.getInstance(context, mode);
		}
		if (type == DEVICE_TYPE_3) {
			instance = AudioNative.getInstance(context, mode);
		}
		if (type == DEVICE_TYPE_4) {
			instance = BluetoothNative.getInstance(context, mode);
		}
		if (type == DEVICE_TYPE_5) {
			instance = AudioRp150Manager.getInstance(context, mode);
		}
		currentType = type;
		return instance;
	}
	
	/**
	 * Passes the mode to the manager of the current device type.
	 */
	public static void configure(int mode) {
		// Unknown or unset types fall through every check, so nothing happens.
		if (currentType == DEVICE_TYPE_1) {
			AudioEmv.setMode(mode);
		}
		if (currentType == DEVICE_TYPE_2) {
			BluetoothEmv.setMode(mode);
		}
		if (currentType == DEVICE_TYPE_3) {
			AudioNative.setMode(mode);
		}
		if (currentType == DEVICE_TYPE_4) {
			BluetoothNative.setMode(mode);
		}
		if (currentType == DEVICE_TYPE_5) {
			AudioRp150Manager.setTransportMode(mode);
		}
	}
	
	public static String getLibVersions() {
		// When the class is present, all four versions come from the emv and rp150x packages;
		// otherwise three come from the robert packages and BluetoothCommManager2.
		if (isRp150xAvailable()) {
			return "CommunicationManagerBase:"
					+ com.landicorp.emv.comm.api.CommunicationManagerBase.getLibVersion()
					+ "\tBluetoothManager:"
					+ com.landicorp.emv.comm.api.BluetoothManager.getLibVersion()
					+ "\tAudioJackManager:"
					+ com.landicorp.emv.comm.api.AudioJackManager.getLibVersion()
					+ "\tRP150AudioJackManager:"
					+ com.landicorp.rp150x.comm.api.AudioJackManager.getLibVersion();
		}
		return "CommunicationManagerBase:"
				+ com.landicorp.robert.comm.api.CommunicationManagerBase.getLibVersion()
				+ "\tBluetoothManager:"
				+ BluetoothCommManager2.getVersion()
				+ "\tAudioJackManager:"
				+ com.landicorp.robert.comm.api.AudioJackManager.getLibVersion();
		
	}
	
	public static boolean isRp150xAvailable() {
		try {  
		    // Class.forName both loads and initializes the class. When it is absent, the stack
		    // trace is printed and false is returned.
		    Class.forName("com.landicorp.rp150x.comm.api.AudioJackManager");  
		    return true;
		} catch (ClassNotFoundException e) {  
		    e.printStackTrace();
		}
		return false;
	}

	/**
	 * Subclasses supply these; callers reach them through the instance that create returns.
	 */
	public abstract boolean searchBluetooth(Context context, long timeout, String mac);

	public abstract boolean connectBluetooth(String mac, boolean isBluetooth2);

	public abstract boolean configureBluetooth(boolean turnOn, boolean sync);

	public abstract int getRfCommMethodNum();

	public abstract boolean isBluetoothDevice(String deviceID);

	public abstract boolean isBluetoothEnable();

	public abstract int setTimeout(long time);

	public abstract int openDevice(String deviceID);

	public abstract int openDeviceWithParam(String deviceID, Object param);
	
	public abstract int openDeviceWithPin(String deviceID, String pincode);
	
	public abstract int openDeviceWithParams(String deviceID, Object param1, Object param2, Object param3);

	public abstract int exchangeData(List cmds_in, long timeout_ms);

	public abstract int sendData(List cmds_in, long timeout_ms);

	public abstract byte[] getResponseData();
	
	public abstract Result getResponse();

	public abstract int cancelExchange();
	
	public abstract boolean setOption(String deviceID, Object option);
	
	public abstract boolean setBluetoothMode(String mac, boolean isBluetooth2);
	
	public abstract void closeDevice();
	
	public abstract void closeResource();
	public abstract void release();

	public abstract int exchangeBytes(byte[] data, long timeout_ms);
	
	public abstract int getBatteryLevel();
	public abstract int getVersion();
}
