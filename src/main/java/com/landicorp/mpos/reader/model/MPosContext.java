package com.landicorp.mpos.reader.model;

import android.content.Context;

/**
 * The application context the reader was initialised with.
 */
public class MPosContext {
	/**
	 * Static and null until setContext is called; each call replaces the last value.
	 */
	private static Context context;

	public static void setContext(Context c) {
		context = c;
	}

	public static Context getContext() {
		return context;
	}
}
