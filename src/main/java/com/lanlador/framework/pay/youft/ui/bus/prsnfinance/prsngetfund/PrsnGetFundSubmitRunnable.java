/*
 * Checks the typed amount and the user's session before asking for a fee. A positive amount with
 * no token opens page 4 and closes the activity. A positive amount with a token starts
 * PrsnGetFundCheckTask with its loading dialog shown.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class PrsnGetFundSubmitRunnable implements Runnable {
    final PrsnGetFundActivity activity;

    PrsnGetFundSubmitRunnable(PrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A non-numeric amount is treated as not above zero, so nothing is queried for it.
        if (this.activity.amountInput.getText().toString() != null && this.activity.amountInput.getText().toString().length() > 0 && PayUtils.parseAmount(this.activity.amountInput.getText().toString()) > 0.0d) {
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
                this.activity.finish();
                return;
            }
            new PrsnGetFundCheckTask(this.activity, this.activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
        }
    }
}
