/*
 * Debounces typing in et_paymoney. Each text change drops the old fee, clears tv_shouxufei and
 * reschedules the activity's refreshTask on its handler, so the task runs once, cal_waittime
 * milliseconds after the last keystroke.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.youft.R;

class QuickPrsnGetFundAmountWatcher implements TextWatcher {
    final QuickPrsnGetFundActivity activity;

    QuickPrsnGetFundAmountWatcher(QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.feeInfo = null;
        this.activity.tv_shouxufei.setText("");
        // Removing the pending run first means three quick keystrokes leave one run, not three.
        this.activity.handler.removeCallbacks(this.activity.refreshTask);
        this.activity.handler.postDelayed(this.activity.refreshTask, this.activity.getResources().getInteger(R.integer.cal_waittime));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
