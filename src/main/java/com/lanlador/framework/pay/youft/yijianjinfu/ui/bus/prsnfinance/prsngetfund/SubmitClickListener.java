/*
 * Starts an account recharge from the submit button, but only while the host's checkbox is
 * checked. It sends the user to page 4 and closes the screen when no login token exists, refuses
 * an empty or zero amount with a toast, and otherwise runs AccountRechargeTask with the host
 * activity.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class SubmitClickListener implements View.OnClickListener {

    SubmitClickListener(AccountRechargeActivity host) {
        activity = host;
    }

    public void onClick(View view) {
        if (activity.saveUserCheckBox.isChecked()) {
            if (AppEnv.getInstance().user.getToken() == null
                    || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
                activity.finish();
                return;
            }
            // Kept on the activity, where AccountRechargeTask can reach it through the reference
            // it is given.
            activity.amountText = activity.amountEdit.getText().toString();
            // Empty text stops here, before Double.valueOf, which throws on an empty string.
            if (activity.amountText == null || activity.amountText.length() == 0) {
                UiEnv.getInstance().showToast(activity, "请输入金额");
                return;
            }
            // Any spelling of zero, such as "0.00" parsing to 0.0, is refused.
            if (Double.valueOf(activity.amountText) == 0D) {
                UiEnv.getInstance().showToast(activity, "金额不能是0");
                return;
            }
            if (AppEnv.getInstance().user.getToken() == null
                    || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
                activity.finish();
                return;
            } else {
                new com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund.AccountRechargeTask(activity).execute();
                return;
            }
        } else {
            return;
        }
    }

    final AccountRechargeActivity activity;
}
