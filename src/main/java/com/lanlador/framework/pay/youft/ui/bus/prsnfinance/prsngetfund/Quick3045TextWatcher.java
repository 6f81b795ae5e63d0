/*
 * Watches the amount field and debounces fee lookups: each change clears the current fee and
 * reschedules the activity's retryTask on its handler.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.youft.R;

class Quick3045TextWatcher implements TextWatcher {
    final Single3045QuickPrsnGetFundActivity activity;

    Quick3045TextWatcher(Single3045QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.feeResult = null;
        this.activity.feeView.setText("");
        // Removing the pending retryTask first means only the last edit within the cal_waittime
        // delay sends a fee query.
        this.activity.handler.removeCallbacks(this.activity.retryTask);
        this.activity.handler.postDelayed(this.activity.retryTask, this.activity.getResources().getInteger(R.integer.cal_waittime));
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
