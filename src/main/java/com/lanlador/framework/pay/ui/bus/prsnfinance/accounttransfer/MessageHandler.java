/*
 * Serves as the activity's handler, used here only to run and cancel the delayed FeeCalcRunnable;
 * handleMessage acts on no message codes and logs any exception under the tag
 * "AccountTransferActivity". It is created in onCreate with the no-argument Handler constructor,
 * so it binds to the main looper and posted runnables run on the UI thread.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MessageHandler extends Handler {
    final AccountTransferActivity activity;

    MessageHandler(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            switch (message.what) {
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AccountTransferActivity", e.toString());
        }
        super.handleMessage(message);
    }
}
