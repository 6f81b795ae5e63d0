/*
 * Message handler for the 3045 activity. After the switch, each message is passed on to the base
 * Handler. Any exception is printed and logged under the activity's class name.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class Quick3045Handler extends Handler {
    final Single3045QuickPrsnGetFundActivity activity;

    Quick3045Handler(Single3045QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Single3045QuickPrsnGetFundActivity", e.toString());
        }
        super.handleMessage(msg);
    }
}
