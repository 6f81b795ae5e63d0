/*
 * Click handler that hides the activity's tipDialog and then opens page 84 through UiEnv, with no
 * arguments.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class Quick3043HideAndServiceClickListener implements View.OnClickListener {
    final Single3043QuickPrsnGetFundActivity activity;

    Quick3043HideAndServiceClickListener(Single3043QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.tipDialog.hide();
        UiEnv.getInstance().openPage(84, null);
    }
}
