/*
 * Each constructor call replaces the shared static list with an empty one.
 */
package com.cylalix.ble.util;

import java.util.ArrayList;

public class DeviceList {
	
	public static ArrayList devices = null;

	public DeviceList(){
		devices = new ArrayList();
	}
}
