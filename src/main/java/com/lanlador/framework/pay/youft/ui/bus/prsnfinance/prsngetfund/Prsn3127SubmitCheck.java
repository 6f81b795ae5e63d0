/*
 * Checks the amount and the session before a fee lookup on the 3127 screen. Amounts that fail the
 * check are dropped. A user without a token is sent to page 4 and the screen is closed. Otherwise
 * a Check3127Task is started with its loading dialog shown first.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

final class Prsn3127SubmitCheck implements Runnable {
    final Single3127PrsnGetFundActivity activity;

    Prsn3127SubmitCheck(final Single3127PrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Empty or non-positive amounts stop here without any message. Text that is not a number
        // is ignored the same way.
        try {
            // Example: "0" and "-5" fail the positive test, and "abc" makes Double.valueOf throw,
            // which is caught below. "12.5" passes.
            if(this.activity.amountEdit.getText().toString() == null || this.activity.amountEdit.getText().toString().length() <= 0 || Double.valueOf(this.activity.amountEdit.getText().toString()).doubleValue() <= (double)0) {
                return;
            }
        } catch(NumberFormatException e) {
            return;
        }

        // A null token and an empty token lead to the same path.
        if(AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
            UiEnv.getInstance().openPage(4, null);
            // Finishing the screen after opening page 4 means it does not stay behind the new
            // page.
            this.activity.finish();
            return;
        }

        new Check3127Task(this.activity, this.activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
    }
}
