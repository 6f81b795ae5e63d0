/*
 * Handles messages on the looper of the thread that creates it. Every message falls through the
 * empty switch to Handler's default handling, and any exception is printed and logged under the
 * AccountWithdrawActivity tag.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class WithdrawHandler extends Handler
{

    final AccountWithdrawActivity activity;

    WithdrawHandler(AccountWithdrawActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        try
        {
            switch (msg.what)
            {
                default:
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("AccountWithdrawActivity", e.toString());
        }
        super.handleMessage(msg);
    }
}
