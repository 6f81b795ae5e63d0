package com.landicorp.system;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device and clock facts for the log writers: the date that names the daily log files, the time
 * stamps of log lines, and whether the app runs on a Landi terminal.
 */
public class DeviceInfo2 {

	/**
	 * A new formatter is made on each call, so no SimpleDateFormat instance is shared between
	 * threads. Locale.US keeps the digits ASCII, and the device's default time zone applies.
	 */
	private static String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(System.currentTimeMillis()));
	}

	/** Today's date, "yyyy-MM-dd": the name of the day's logcat files. */
	public static String getDateString() {
		return format("yyyy-MM-dd");
	}

	/** Time stamp put before each logcat line. */
	public static String getTimeString() {
		return format("HH:mm:ss.SSS");
	}

	/** Prefix of TestLogger's file: one file a day. */
	public static String getLogFilePrefix() {
		// This equals getDateString(), so the TestLogger file and the logcat files change name at
		// the same local midnight.
		return getDateString();
	}

	/** Time stamp of a TestLogger line. */
	public static String getLogTime() {
		return format("yyyy-MM-dd HH:mm:ss.SSS");
	}

	/** True on a terminal made by Landi. */
	public static boolean isLandiDevice() {
		String maker = Build.MANUFACTURER + " " + Build.BRAND;
		// Matches "landi" in either field, in any case, e.g. a brand of "LANDI".
		return maker.toLowerCase(Locale.US).contains("landi");
	}
}
