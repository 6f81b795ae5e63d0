/*
 * Handler for the 3127 activity whose switch has only a default branch. Every message therefore
 * reaches the base Handler unchanged. Any exception is printed and logged under the tag
 * PrsnGetFundActivity.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class Handler3127 extends Handler {
    final Single3127PrsnGetFundActivity activity;

    Handler3127(final Single3127PrsnGetFundActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch(msg.what) {
                default: {
                    break;
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            Log.e("PrsnGetFundActivity", e.toString());
        }

        super.handleMessage(msg);
    }
}
