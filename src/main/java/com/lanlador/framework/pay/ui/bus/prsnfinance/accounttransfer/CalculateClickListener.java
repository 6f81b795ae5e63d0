/*
 * Handles the explicit fee button: it cancels any pending debounced calculation and, when the
 * amount parses to a positive number and the user has a token, runs FeeTask immediately. An empty
 * or non-positive amount gets a toast, and a missing token sends the user away from this screen.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class CalculateClickListener implements android.view.View.OnClickListener {
    final AccountTransferActivity activity;

    CalculateClickListener(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Cancelling first keeps the delayed FeeCalcRunnable from sending a second fee request
        // right after this one.
        activity.handler.removeCallbacks(activity.calculateRunnable);
        if (activity.amountInput.getText().toString() == null || (activity.amountInput.getText().toString().length() <= 0))
            UiEnv.getInstance().showToast(activity, "请输入支付金额!!!");
        else {
            double amount;
            try {
                // Text that does not parse, such as ".", returns without any message.
                amount = Double.valueOf(activity.amountInput.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            if (amount > 0) {
                if (AppEnv.getInstance().user.getToken() != null
                        && AppEnv.getInstance().user.getToken().length() != 0) {

                    new FeeTask(activity, activity, R.string.loading_com_lanlador_framework_pay,
                            R.string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
                } else {
                    // Without a token, opens page 4 through openPageForResult and finishes this
                    // screen, so nothing typed is kept.
                    UiEnv.getInstance().openPageForResult(4, null, 0);
                    activity.finish();
                }
            } else {
                // Zero or negative amounts get the same prompt as an empty field.
                UiEnv.getInstance().showToast(activity, "请输入支付金额!!!");
            }
        }
    }
}
