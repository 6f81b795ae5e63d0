/*
 * Holds a static flag that stops connect() from trying fallback ways.
 */
package com.cylalix.bluetooth2;

public class ConnectState {
	private static boolean disabled = false;
	
	public static boolean isDisabled() {
		return disabled;
	}
	
}
