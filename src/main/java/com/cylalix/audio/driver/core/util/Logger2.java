/*
 * Forwards debug and error messages to android.util.Log only while AudioConfig.debugEnabled is
 * true.
 */
package com.cylalix.audio.driver.core.util;

import android.util.Log;

public class Logger2 {
    public static void debug(String tag, String msg) {
        if (AudioConfig.debugEnabled)
            Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (AudioConfig.debugEnabled)
            Log.e(tag, msg);
    }
}
