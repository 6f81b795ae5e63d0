/*
 * Message handler for the gathering screen that matches no message codes: every message hits the
 * empty default case and is then passed to the base Handler.
 */
package com.valnenor.zhifu.ui;

import android.os.Handler;
import android.os.Message;

class GatheringHandler extends Handler {

    final GatheringActivity activity;

    GatheringHandler(GatheringActivity gatheringActivity) {
        this.activity = gatheringActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.handleMessage(msg);
    }
}
