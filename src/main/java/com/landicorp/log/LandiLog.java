package com.landicorp.log;

import android.util.Log;

/**
 * Landi's log front: every call goes to android.util.Log while logging is enabled (LogDirectory
 * switches it).
 */
public class LandiLog {
	/**
	 * volatile, so a switch made on one thread is seen by loggers on all others.
	 */
	public static volatile boolean enabled = true;

	public static int log(String tag, String msg) {
		// Returns 0 when disabled, otherwise what Log returns; log and info both write at INFO
		// level.
		return enabled ? Log.i(tag, msg) : 0;
	}

	public static int verbose(String tag, String msg) {
		return enabled ? Log.v(tag, msg) : 0;
	}

	public static int debug(String tag, String msg) {
		return enabled ? Log.d(tag, msg) : 0;
	}

	public static int info(String tag, String msg) {
		return enabled ? Log.i(tag, msg) : 0;
	}

	public static int e(String tag, String msg) {
		return enabled ? Log.e(tag, msg) : 0;
	}
}
