/*
 * Runs the delayed fee calculation that AmountWatcher posts. When it fires, it ignores text that
 * starts with '.' or is empty. For a positive amount it runs FeeTask, or, without a user token,
 * opens page 4 and finishes the activity.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class FeeCalcRunnable implements Runnable {
    final AccountTransferActivity activity;

    FeeCalcRunnable(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.amountInput.getText().toString().startsWith(".")) {
        } else if (activity.amountInput.getText().toString() == null || (activity.amountInput.getText().toString().length() <= 0))
            ;
        else {
            // Zero or negative amounts do nothing here, unlike the fee button, which shows a
            // prompt.
            if (Double.valueOf(activity.amountInput.getText().toString()) > 0) {
                if (AppEnv.getInstance().user.getToken() != null
                        && AppEnv.getInstance().user.getToken().length() != 0) {

                    new FeeTask(activity, activity, R.string.loading_com_lanlador_framework_pay,
                            R.string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
                } else {
                    // Uses openPage here, whereas the fee button uses openPageForResult.
                    UiEnv.getInstance().openPage(4, null);
                    activity.finish();
                }
            }
        }
    }
}
