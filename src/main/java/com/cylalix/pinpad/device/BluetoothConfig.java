/*
 * Holds process-wide Bluetooth settings as static byte fields, read and written through static
 * accessors. Because every member is static, all instances and callers share the same values.
 */
package com.cylalix.pinpad.device;

public class BluetoothConfig {
	
	/** 蓝牙设备的配置项 */
	private static byte timeout = 0x00;
	private static byte retries = 0x00;
	private static byte channel = 0x00;
	private static byte mtu = 0x00;
	private static byte power = 0x00;
	/**
	 * Priority has a setter but no getter, so its value cannot be read back through this class.
	 */
	private static byte priority = 0x00;
	/**
	 * Only mode and state start non-zero (0x07 and 0x01); every other byte setting starts at 0x00.
	 */
	private static byte mode = 0x07;
	private static byte state = 0x01;
	/** TLV tag carrying the batch and flow number in card replies; 0 matches no tag. */
	private static int batchFlowNumTag = 0;
	
	public BluetoothConfig(){
		
	}
	
	/**
	 * No setter exists for this field, so it always returns 0.
	 */
	public static int getBatchFlowNumTag() {
		return batchFlowNumTag;
	}

	public static byte getState() {
		return state;
	}

	public static void setState(byte state) {
		BluetoothConfig.state = state;
	}

	
    public static byte getTimeout() {
        return timeout;
    }

    public static void setTimeout(byte timeout) {
    	BluetoothConfig.timeout = timeout;
    }

    public static byte getRetries() {
    	return retries;
    }
    
    public static void setRetries(byte retries) {
    	BluetoothConfig.retries = retries;
    }

    public static byte getChannel() {
		return channel;
	}
    
    public static void setChannel(byte channel) {
    	BluetoothConfig.channel = channel;
    }
    
    public static byte getMtu() {
		return mtu;
	}
    
	public static void setMtu(byte mtu) {
		BluetoothConfig.mtu = mtu;
	}
	
	public static byte getPower() {
		return power;
	}
	
	public static void setPower(byte power) {
		BluetoothConfig.power = power;
	}

	public static byte getMode() {
		return mode;
	}
	
	public static void setPriority(byte priority) {
		BluetoothConfig.priority = priority;
	}
	
	public static void setMode(byte mode) {
		BluetoothConfig.mode = mode;
	}
}
