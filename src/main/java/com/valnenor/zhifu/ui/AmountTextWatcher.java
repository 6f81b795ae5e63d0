/*
 * Validates the amount typed into FacetofaceGetFundActivity's amountText and delays a fee lookup
 * until typing pauses. Each change clears the fee shown so far. Text with a leading dot, or with
 * more than one dot, gets a toast and no lookup. Otherwise the activity's refreshRunnable is
 * posted again on its handler after the refresh_milliseconds delay. afterTextChanged separately
 * sets whether digitKey11 is clickable, depending on whether the text has a dot.
 */
package com.valnenor.zhifu.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnenor.zhifu.R;
import com.lanlador.framework.pay.core.UiEnv;

class AmountTextWatcher implements TextWatcher {
    final FacetofaceGetFundActivity activity;

    AmountTextWatcher(FacetofaceGetFundActivity activity) {
        this.activity = activity;
    }

    private boolean containsMultipleDots(String input) {
        // Counts dot characters. Appending ch to "a" makes the result contain "." only when ch is
        // '.', so "1.2.3" counts 2 and returns true, while "1.5" counts 1 and returns false.
        if (!input.contains(".")) {
            return false;
        }
        StringBuffer buffer = new StringBuffer(input);
        int dotCount = 0;
        for (int i = 0; i < buffer.length(); i++) {
            char ch = buffer.charAt(i);
            if (new StringBuffer("a").append(ch).toString().contains(".")) {
                dotCount++;
            }
        }
        return dotCount > 1;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable arg0) {
        // digitKey11 stays clickable only while the text holds no dot, and becomes clickable again
        // once the dot is deleted.
        if (arg0.toString().contains(".")) {
            this.activity.digitKey11.setClickable(false);
        } else {
            this.activity.digitKey11.setClickable(true);
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit makes the earlier fee result stale, so feeInfo and the label are cleared before
        // the new text is checked.
        this.activity.feeInfo = null;
        this.activity.amountLabel.setText("");
        if (this.activity.amountText.getText().toString().startsWith(".")) {
            UiEnv.getInstance().showToast(this.activity, "请输入正确的数字");
        } else if (containsMultipleDots(this.activity.amountText.getText().toString())) {
            UiEnv.getInstance().showToast(this.activity, "请输入正确的数字");
        } else {
            // Restart the delayed fee lookup
            this.activity.handler.removeCallbacks(this.activity.refreshRunnable);
            // Each keystroke cancels the pending post, so typing "12.5" quickly gives one lookup,
            // timed from the last keystroke.
            this.activity.handler.postDelayed(this.activity.refreshRunnable, this.activity.getResources().getInteger(R.integer.refresh_milliseconds));
        }
    }
}
