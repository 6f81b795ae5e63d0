/*
 * Tracks whether a headset with a microphone is plugged in, using the state and microphone extras
 * of each headset plug broadcast. plugged becomes true only for state 1 with microphone 1. Every
 * other combination sets it false.
 */
package com.landicorp.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landicorp.log.LandiLog;

/**
 * 耳机插拔状态 监听类
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    private final static String TAG = "landi_tag_andcomlib_HeadsetPlugReceiver";
    private boolean plugged = false;

    private void setPlugged(boolean plugged) {
        this.plugged = plugged;
    }

    public boolean isPlugged() {
        return plugged;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras read as -1, which leads to the default branch. For example, state 1 with
        // microphone 0 is headphones without a mic, so plugged is false. State 1 with microphone 1
        // sets it true.
        int mic = intent.getIntExtra("microphone", -1);
        int state = intent.getIntExtra("state", -1);

        LandiLog.info(TAG, "STATE:" + state + " microphone:" + mic);

        switch (state) {
            case 0:
                if (mic == 1) {
                    LandiLog.info(TAG, "UnPlug!");
                    setPlugged(false);
                }
                // headphone with no mic
                else {
                    LandiLog.info(TAG, "Not Mic!");
                    setPlugged(false);
                }
                break;
            case 1:
                if (mic == 1) {
                    LandiLog.info(TAG, "Plug!");
                    setPlugged(true);
                }
                // headphone with no mic
                else {
                    LandiLog.info(TAG, "Not Mic!");
                    setPlugged(false);
                }
                break;
            default:
                LandiLog.info(TAG, "Not Mic!");
                setPlugged(false);
                break;
        }
    }
}
