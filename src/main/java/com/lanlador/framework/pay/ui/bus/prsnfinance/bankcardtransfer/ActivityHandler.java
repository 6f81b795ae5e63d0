/*
 * Receives messages posted to the bank-card transfer screen's handler and keeps a reference to
 * that activity. Any exception raised while handling is printed and logged under the activity's
 * tag instead of being thrown.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ActivityHandler extends Handler {
    final SuperBankcardTransferActivity activity;

    ActivityHandler(SuperBankcardTransferActivity superBankcardTransferActivity) {
        this.activity = superBankcardTransferActivity;
    }

    public void handleMessage(Message message) {
        try {
            switch (message.what) {
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SuperBankcardTransferActivity", e.toString());
        }
        // Base handling runs after the switch whether or not an exception was caught.
        super.handleMessage(message);
    }
}
