/*
 * Handler for FacetofaceGetFundActivity whose switch has only a default branch, so every message
 * goes straight to the base Handler. Exceptions raised inside the switch are caught and printed.
 */
package com.valnenor.zhifu.ui;

import android.os.Handler;
import android.os.Message;

class FundMessageHandler extends Handler {
    final FacetofaceGetFundActivity activity;

    FundMessageHandler(FacetofaceGetFundActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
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
