/*
 * Handles messages for the quick fund screen. Any exception thrown while handling is printed and
 * logged under the "QuickPrsnGetFundActivity" tag, and every message is then passed on to the base
 * Handler.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class QuickPrsnGetFundHandler extends Handler {
    final QuickPrsnGetFundActivity activity;

    QuickPrsnGetFundHandler(QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("QuickPrsnGetFundActivity", e.toString());
        }
        super.handleMessage(msg);
    }
}
