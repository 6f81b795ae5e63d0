/*
 * Click handler that only hides the activity's dialog, so the same instance can be shown again.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

class Quick3045HideClickListener implements View.OnClickListener {
    final Single3045QuickPrsnGetFundActivity activity;

    Quick3045HideClickListener(Single3045QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.dialog.hide();
    }
}
