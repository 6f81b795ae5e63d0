// Stand-in for Landi's com.landicorp.frame.LogUtil (download framework): error log line.
package com.landicorp.frame;

import android.util.Log;

public class LogUtil {
	public static int e(String tag, String msg) {
		return Log.e(tag, msg);
	}
}
