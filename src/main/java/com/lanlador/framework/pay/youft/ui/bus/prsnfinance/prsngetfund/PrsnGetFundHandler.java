/*
 * Handles messages for the personal fund screen. Any exception thrown while handling is printed
 * and logged under the "PrsnGetFundActivity" tag, and every message is then passed on to the base
 * Handler.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PrsnGetFundHandler extends Handler {
    final PrsnGetFundActivity activity;

    PrsnGetFundHandler(PrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrsnGetFundActivity", e.toString());
        }
        super.handleMessage(msg);
    }
}
