/*
 * Delays the fee lookup until the user stops typing in the amount field. Each text change drops
 * the previous fee result and clears the shown fee, then re-posts the activity's retryTask on its
 * handler after the cal_waittime delay.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.youft.R;

final class Amount3126TextWatcher implements TextWatcher {
    final Single3126PrsnGetFundActivity activity;

    Amount3126TextWatcher(final Single3126PrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clear the old fee and run the fee check again once typing pauses
        this.activity.feeResult = null;
        this.activity.feeView.setText("");
        // Removing the pending post first keeps at most one retryTask queued, so only the last
        // edit within the wait window starts a lookup.
        this.activity.handler.removeCallbacks(this.activity.retryTask);
        this.activity.handler.postDelayed(this.activity.retryTask, this.activity.getResources().getInteger(R.integer.cal_waittime));
    }
}
