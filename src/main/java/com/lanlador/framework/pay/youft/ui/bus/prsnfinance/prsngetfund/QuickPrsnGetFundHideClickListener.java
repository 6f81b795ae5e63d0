/*
 * On a click, hides the activity's dialog and does nothing else, unlike the help listener, which
 * also opens page 84.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

class QuickPrsnGetFundHideClickListener implements View.OnClickListener {
    final QuickPrsnGetFundActivity activity;

    QuickPrsnGetFundHideClickListener(QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.hide();
    }
}
