/*
 * Handler bound to SwipePayActivity. A message whose what is 256 calls enterPin(99) on the
 * activity's current device request, and other codes do nothing. Any exception, including one from
 * a null payRequest, is logged under the "SwipePayActivity" tag instead of being thrown.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

@SuppressLint("HandlerLeak")
class SwipeHandler extends Handler {

    final SwipePayActivity activity;

    SwipeHandler(SwipePayActivity swipe) {
        super();
        activity = swipe;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 256:
                    activity.payRequest.enterPin(99);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SwipePayActivity", e.toString());
        }
        super.handleMessage(msg);
    }

}
