/*
 * Holds process-wide BLE timeouts in milliseconds as static fields with accessors: 12000 for
 * connect and 5000 for scan. The enabled flag starts true and has no setter, so it stays true.
 */
package com.cylalix.ble.config;

public class BleConfig {
	
	/** BLE设备的配置项 */
	private static long connectTimeout = 12*1000;
	private static long scanTimeout = 5*1000;
	/** 标识符 */
	private static boolean enabled = true;
		
    public static long getScanTimeout() {
		return scanTimeout;
	}
    
	public static void setScanTimeout(long scanTimeout) {
		BleConfig.scanTimeout = scanTimeout;
	}
	
	public static void setConnectTimeout(long connectTimeout) {
		BleConfig.connectTimeout = connectTimeout;
	}
	
	public static boolean isEnabled(){
		return enabled;
	}
	
	public static long getConnectTimeout(){
		return connectTimeout;
	}
}
