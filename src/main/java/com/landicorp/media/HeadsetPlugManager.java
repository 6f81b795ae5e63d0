/*
 * Registers a HeadsetPlugReceiver on the given context for headset plug broadcasts and exposes the
 * receiver's last seen state. register and unregister are meant to be called in pairs on that
 * context. isPlugged stays false until a broadcast arrives.
 */
package com.landicorp.media;

import android.content.Context;
import android.content.IntentFilter;

import com.landicorp.log.LandiLog;

/**
 * 耳机插拔状态 管理类
 */
public class HeadsetPlugManager {
    private final static String TAG = "landi_tag_andcomlib_HeadsetPlug";

    IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");

    Context context;
    HeadsetPlugReceiver receiver;

    public HeadsetPlugManager(Context context) {
        this.context = context;
        receiver = new HeadsetPlugReceiver();
    }

    public void register() {
        LandiLog.debug(TAG, "registerHeadsetPlug");
        // HEADSET_PLUG is a sticky broadcast, so registering delivers the last sent state at once
        // if one exists.
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        LandiLog.debug(TAG, "unRegisterHeadsetPlug");
        context.unregisterReceiver(receiver);
    }

    public boolean isPlugged() {
        return receiver.isPlugged();
    }
}
