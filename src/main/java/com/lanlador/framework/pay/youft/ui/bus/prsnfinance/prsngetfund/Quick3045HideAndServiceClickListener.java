/*
 * Click handler that hides the activity's dialog and then opens page 84 through UiEnv, with no
 * arguments.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class Quick3045HideAndServiceClickListener implements View.OnClickListener {
    final Single3045QuickPrsnGetFundActivity activity;

    Quick3045HideAndServiceClickListener(Single3045QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.dialog.hide();
        UiEnv.getInstance().openPage(84, null);
    }
}
