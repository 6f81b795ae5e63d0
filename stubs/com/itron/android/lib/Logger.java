/*
 * Stand-in for the itron SDK's logger (com.itron.android.lib.Logger), which is not in the tree:
 * writes to the Android log under the class's simple name while debugging is on.
 */
package com.itron.android.lib;

import android.util.Log;

public class Logger {

    private static boolean debug = true;
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getInstance(Class cls) {
        return new Logger(cls.getSimpleName());
    }

    public void setDebug(boolean on) {
        debug = on;
    }

    public void debug(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }
}
