/*
 * Closes AccountWithdrawActivity as soon as the attached view is clicked, with no prompt or check
 * first.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final AccountWithdrawActivity activity;

    CancelClickListener(AccountWithdrawActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

}
