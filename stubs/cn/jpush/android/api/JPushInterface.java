/*
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface), which can't be had: the members the
 * app calls. init gives the device a registration id kept in its preferences; pushed messages
 * reach the app as the broadcasts named below (a test or a local sender broadcasts them).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static final String PREFS = "jpush_standin";
	private static boolean debugMode;

	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains("registration_id")) {
			// Made here at once from a random UUID; JPush gets the registration id from its
			// server.
			prefs.edit().putString("registration_id",
					UUID.randomUUID().toString().replace("-", "").substring(0, 20)).commit();
		}
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/** "" until init ran, as JPush answers before registration. */
	public static String getRegistrationID(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registration_id", "");
	}
}
