/*
 * Sends debug and error lines to android.util.Log under one fixed tag; isDebugEnabled asks Log
 * whether DEBUG is loggable for that tag.
 */
package com.newland.audio.manchester;

import android.util.Log;

/**
 * Logger of the audio codec, onto android.util.Log.
 */
public class Logger2 {
	private final String tag;

	Logger2(String tag) {
		this.tag = tag;
	}

	public boolean isDebugEnabled() {
		return Log.isLoggable(tag, Log.DEBUG);
	}

	public void debug(String msg) {
		Log.d(tag, msg);
	}

	public void error(String msg) {
		Log.e(tag, msg);
	}
}
