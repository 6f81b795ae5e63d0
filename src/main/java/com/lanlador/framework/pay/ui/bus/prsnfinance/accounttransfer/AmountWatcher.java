/*
 * Reacts to edits of the amount field by dropping any previous fee quote and scheduling a delayed
 * recalculation through the activity's handler.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;

class AmountWatcher implements TextWatcher {
    final AccountTransferActivity activity;

    AmountWatcher(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only warns; the text is kept, and FeeCalcRunnable later skips it.
        if (editable.toString().startsWith(".")) {
            UiEnv.getInstance().showToast(activity, "请输入合理的数字");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Each keystroke clears the quote and restarts the delay, and removing before posting
        // keeps at most one pending FeeCalcRunnable, so typing 1, 0, 0 quickly gives a single
        // calculation cal_waittime milliseconds after the last key.
        activity.feeResult = null;
        activity.feeView.setText("");
        activity.totalView.setText("");
        activity.handler.removeCallbacks(activity.calculateRunnable);
        activity.handler.postDelayed(activity.calculateRunnable, activity.getResources().getInteger(R.integer.cal_waittime));
    }
}
