/*
 * Handler that reacts only to message code 256 by calling enterPin(99) on the activity's
 * payProcess. Other codes pass straight to the base Handler.
 */
package com.lanlador.framework.pay.youft.ui.base.payflow;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SwipeMessageHandler extends Handler {
    final SwipePayActivity activity;

    SwipeMessageHandler(SwipePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 256:
                    this.activity.payProcess.enterPin(99);
                    break;
            }
        } catch (Exception e) {
            // Any exception from payProcess is logged and swallowed here, so super.handleMessage
            // still runs and later messages are processed.
            e.printStackTrace();
            Log.e("SwipePayActivity", e.toString());
        }
        super.handleMessage(msg);
    }
}
