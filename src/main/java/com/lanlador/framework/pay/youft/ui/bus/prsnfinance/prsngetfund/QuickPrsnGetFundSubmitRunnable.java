/*
 * Checks the amount in et_paymoney and the user's session before asking for a fee. A positive
 * amount with no token opens page 4 and closes the activity. A positive amount with a token starts
 * QuickPrsnGetFundCheckTask with its loading dialog shown.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class QuickPrsnGetFundSubmitRunnable implements Runnable {
    final QuickPrsnGetFundActivity activity;

    QuickPrsnGetFundSubmitRunnable(QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A non-numeric amount makes Double.valueOf throw here; such an amount is ignored.
        try {
        // An input of 0 or 0.00 parses to zero and does nothing; 50 goes on to the token check.
        if (this.activity.et_paymoney.getText().toString() != null && this.activity.et_paymoney.getText().toString().length() > 0 && Double.valueOf(this.activity.et_paymoney.getText().toString()).doubleValue() > 0.0d) {
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
                this.activity.finish();
                return;
            }
            new QuickPrsnGetFundCheckTask(this.activity, this.activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
        }
        } catch (NumberFormatException e) {
        }
    }
}
