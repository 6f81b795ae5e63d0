/*
 * Debounces typing in the amount field. Each text change drops the old fee, clears feeView and
 * reschedules the activity's startupTask on its handler, so the task runs once, cal_waittime
 * milliseconds after the last keystroke.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.youft.R;

class PrsnGetFundAmountWatcher implements TextWatcher {
    final PrsnGetFundActivity activity;

    PrsnGetFundAmountWatcher(PrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.feeInfo = null;
        this.activity.feeView.setText("");
        // Removing the pending run first means three quick keystrokes leave one run, not three.
        this.activity.handler.removeCallbacks(this.activity.startupTask);
        this.activity.handler.postDelayed(this.activity.startupTask, this.activity.getResources().getInteger(R.integer.cal_waittime));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
