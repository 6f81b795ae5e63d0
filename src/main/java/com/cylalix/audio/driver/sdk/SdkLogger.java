/*
 * Gates Android logging behind one static flag: enable and disable toggle it, and debug, info and
 * error forward to Log only while it is set.
 */
package com.cylalix.audio.driver.sdk;

import android.util.Log;

/**
 * Log of the SDK interface; writes only while enabled.
 */
public class SdkLogger {
	/**
	 * Starts false, so nothing is logged until enable is called.
	 */
	private static boolean enabled = false;

	public static void enable() {
		enabled = true;
	}

	public static void disable() {
		enabled = false;
	}

	public static void debug(String tag, String msg) {
		if (enabled)
			Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		if (enabled)
			Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		if (enabled)
			Log.e(tag, msg);
	}
}
