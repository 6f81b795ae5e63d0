// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the SDK's logger, onto android.util.Log.
package com.newland.mtype.log;

import android.util.Log;

public class DeviceLogger {
	private final String tag;

	DeviceLogger(String tag) {
		this.tag = tag;
	}

	public void info(String msg) {
		Log.i(tag, msg);
	}

	public void warn(String msg) {
		Log.w(tag, msg);
	}
}
