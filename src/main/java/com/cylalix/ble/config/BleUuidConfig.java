/*
 * Stores the service, write, notify, descriptor and read UUID strings for BLE as static fields,
 * each starting as an empty string. Only setters exist, and each call overwrites the single value
 * shared by the whole process.
 */
package com.cylalix.ble.config;

public class BleUuidConfig {
	private static String serviceUuid = "";
	private static String writeUuid = "";
	private static String notifyUuid = "";
	private static String descriptorUuid = "";
	private static String readUuid = "";
		
	public static void setReadUuid(String readUuid) {
		BleUuidConfig.readUuid = readUuid;
	}
	
	public static void setServiceUuid(String serviceUuid) {
		BleUuidConfig.serviceUuid = serviceUuid;
	}

	public static void setWriteUuid(String writeUuid) {
		BleUuidConfig.writeUuid = writeUuid;
	}

	public static void setNotifyUuid(String notifyUuid) {
		BleUuidConfig.notifyUuid = notifyUuid;
	}

	public static void setDescriptorUuid(String descriptorUuid) {
		BleUuidConfig.descriptorUuid = descriptorUuid;
	}
}
