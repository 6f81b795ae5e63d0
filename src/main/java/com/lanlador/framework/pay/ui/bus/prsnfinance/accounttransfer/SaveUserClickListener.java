/*
 * Keeps the submit button's look in step with the agreement checkbox: the stateful drawable when
 * checked, btn_submit2 when not; SubmitClickListener ignores taps while it is unchecked.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.view.View;

import com.lanlador.framework.pay.commui.R;

class SaveUserClickListener implements android.view.View.OnClickListener {
    final AccountTransferActivity activity;

    SaveUserClickListener(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.saveUserCheckBox.isChecked())
            activity.submitButton.setBackgroundResource(R.drawable.btn_submit_stateful);
        else
            activity.submitButton.setBackgroundResource(R.drawable.btn_submit2);
    }
}
