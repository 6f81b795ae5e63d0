/*
 * Gates Android logcat output behind one shared static switch, so callers can silence every level
 * at once through setEnabled. While the switch is on, each level method forwards the tag and
 * message to the matching android.util.Log call; while it is off, it returns 1 without logging.
 */
package com.landicorp.bluetooth.comm.api;

import android.util.Log;

/**
 * 日志类
 */
public class BluetoothLog {
	// 内部日志开关
	private static boolean enabled = true;

	private static final String TAG = "BluetoothLog";

	/**
	 * The change of the switch is itself always logged, even when logging is being turned off.
	 */
	public static void setEnabled(boolean enable) {
		Log.d(TAG, "log enable=" + enable);
		enabled = enable;
	}
	
	public static boolean isEnabled()
	{
		return enabled;
	}

	public static int verbose(String tag, String msg) {
		return enabled ? Log.v(tag, msg) : 1;
	}

	public static int debug(String tag, String msg) {
		return enabled ? Log.d(tag, msg) : 1;
	}

	public static int info(String tag, String msg) {
		return enabled ? Log.i(tag, msg) : 1;
	}

	public static int warn(String tag, String msg) {
		return enabled ? Log.w(tag, msg) : 1;
	}

	public static int error(String tag, String msg) {
		return enabled ? Log.e(tag, msg) : 1;
	}
	
	public static int errorWithThrowable(String tag, String msg, Throwable tr) {
		return enabled ?Log.e(tag, msg, tr) : 1;
	}
}
