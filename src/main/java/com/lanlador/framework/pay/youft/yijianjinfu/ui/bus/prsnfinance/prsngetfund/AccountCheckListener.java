/*
 * Swaps the recharge screen's submit button background on each checkbox click: the stateful submit
 * drawable while checked, btn_submit2 while unchecked.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

class AccountCheckListener implements View.OnClickListener {

    AccountCheckListener(AccountRechargeActivity host) {
        activity = host;
    }

    public void onClick(View view) {
        // CheckBox toggles before calling its click listener, so this reads the new state.
        if (activity.saveUserCheckBox.isChecked()) {
            activity.submitButton.setBackgroundResource(R.drawable.btn_submit_stateful);
        } else {
            activity.submitButton.setBackgroundResource(R.drawable.btn_submit2);
        }
    }

    final AccountRechargeActivity activity;
}
