/*
 * Runnable that starts a fee query for FacetofaceGetFundActivity when its amount text holds a
 * positive number. If the user has no POS id, it opens page 4 and finishes the activity instead.
 */
package com.valnenor.zhifu.ui;

import com.valnenor.zhifu.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class FundAmountChecker implements Runnable {
    final FacetofaceGetFundActivity activity;

    FundAmountChecker(FacetofaceGetFundActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Empty text, a leading dot, or a value of zero or less, such as "0" or "0.00", ends the
        // run without a query.
        if (!this.activity.amountText.getText().toString().startsWith(".") && this.activity.amountText.getText().toString().length() != 0 && this.activity.amountText.getText().toString() != null && this.activity.amountText.getText().toString().length() > 0 && Double.valueOf(this.activity.amountText.getText().toString()).doubleValue() > 0.0d) {
            if (AppEnv.getInstance().user.getPosId() == null || AppEnv.getInstance().user.getPosId().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
                this.activity.finish();
                return;
            }
            // The activity serves as both owner and context, with wait_proc as the progress string
            // and net_fail as the failure string.
            new FeeQueryTask(this.activity, this.activity, R.string.wait_proc, R.string.net_fail, true).execute(new Void[0]);
        }
    }
}
