/*
 * Thin static wrapper over the JPush SDK that starts the push service with a debug flag and reads
 * the device's registration ID.
 */
package com.lanlador.framework.messagenotify.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Jpush推送
 *
 */
public class PushHelper {

    /**
     * Always returns true; the result does not reflect whether init succeeded.
     */
    public static boolean initPush(Context context, boolean isDebug) {
        JPushInterface.init(context);
        JPushInterface.setDebugMode(isDebug);
        return true;
    }

    public static String getRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

}
