/*
 * Stand-in for the ZXB Bluetooth reader SDK's logger (com.dalledor.zxbbluetooth.sdk.codec.Logger2),
 * which is not in the tree: writes to the Android log under one tag.
 */
package com.dalledor.zxbbluetooth.sdk.codec;

import android.util.Log;

public class Logger2 {

    private static final String TAG = "ZxbBluetooth";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
