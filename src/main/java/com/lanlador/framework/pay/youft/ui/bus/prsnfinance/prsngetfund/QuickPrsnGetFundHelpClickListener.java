/*
 * On a click, hides the activity's dialog and then opens page 84; the hide listener does only the
 * first step.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class QuickPrsnGetFundHelpClickListener implements View.OnClickListener {
    final QuickPrsnGetFundActivity activity;

    QuickPrsnGetFundHelpClickListener(QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.hide();
        UiEnv.getInstance().openPage(84, null);
    }
}
