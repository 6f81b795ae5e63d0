/*
 * Click handler that only hides the activity's tipDialog, so the same dialog instance can be shown
 * again.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

class Quick3043CancelClickListener implements View.OnClickListener {
    final Single3043QuickPrsnGetFundActivity activity;

    Quick3043CancelClickListener(Single3043QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.tipDialog.hide();
    }
}
