package com.landicorp.log;

/**
 * Short form of LandiLog used by the codec and USB helpers.
 */
public class LogUtil {
	public static int log(String tag, String msg) {
		// Goes through LandiLog, so it honours the enabled switch too.
		return LandiLog.log(tag, msg);
	}

	public static int e(String tag, String msg) {
		return LandiLog.e(tag, msg);
	}
}
