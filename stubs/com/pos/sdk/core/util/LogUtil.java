/*
 * Stand-in for the XGD/Nexgo reader SDK's logger com.pos.sdk.core.util.LogUtil (outside code):
 * hands on to android.util.Log. The other SDK packages' LogUtil classes extend this one.
 */
package com.pos.sdk.core.util;

import android.util.Log;

public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
