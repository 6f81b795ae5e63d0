/*
 * Message handler for the 3043 activity. After the switch, each message is passed on to the base
 * Handler. Any exception is printed and logged under the activity's class name.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class Quick3043Handler extends Handler {
    final Single3043QuickPrsnGetFundActivity activity;

    Quick3043Handler(Single3043QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Single3043QuickPrsnGetFundActivity", e.toString());
        }
        super.handleMessage(msg);
    }
}
