/*
 * Watches the transfer amount field. On each edit, it resets the activity's fee to a zero result,
 * shows a zero fee, copies the raw amount into the total-price view and reschedules feeRunnable on
 * the activity's handler. Text that starts with a dot produces a fixed toast once the edit is
 * applied, but the text itself is left unchanged.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;

class AmountTextWatcher implements TextWatcher {
    final SuperBankcardTransferActivity activity;

    AmountTextWatcher(SuperBankcardTransferActivity superBankcardTransferActivity) {
        this.activity = superBankcardTransferActivity;
    }

    public void afterTextChanged(Editable editable) {
        if (editable.toString().startsWith(".")) {
            UiEnv.getInstance().showToast(this.activity, "\u8bf7\u8f93\u5165\u5408\u7406\u7684\u6570\u5b57");
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.activity.feeResult = new AmountResult();
        this.activity.feeResult.setAmount("0.0");
        this.activity.feeText.setText("0.0");
        this.activity.allPriceText.setText(this.activity.amountInput.getText());
        // Removing the pending callback first makes this a debounce: typing three digits within
        // the configured wait leaves one scheduled run, timed from the last keystroke.
        this.activity.handler.removeCallbacks(this.activity.feeRunnable);
        this.activity.handler.postDelayed(this.activity.feeRunnable, this.activity.getResources().getInteger(R.integer.cal_waittime));
    }
}
