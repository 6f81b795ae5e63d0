/*
 * Watches the withdrawal amount field. Each edit drops the old fee and restarts a one-second delay
 * before the activity's loadTask runs. Input is cut to two decimal places.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

class WithdrawAmountWatcher implements TextWatcher {

	final WithdrawActivity activity;

	WithdrawAmountWatcher(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Removing the pending callback before posting means rapid typing runs loadTask only once,
		// 1000 ms after the last change.
		activity.calcResult = null;
		activity.feeText.setText("");
		activity.handler.removeCallbacks(activity.loadTask);
		activity.handler.postDelayed(activity.loadTask, 1000);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().contains(".")) {
			int index = s.toString().indexOf(".");
			int length = s.toString().length();
			// Keep at most two digits after the point. For "12.345", index is 2 and length is 6,
			// so 6-1-2=3 and delete(5, 6) leaves "12.34". For "12.34", delete(5, 5) removes
			// nothing.
			if (length - 1 - index >= 2) {
				s.delete(index + 2 + 1, length);
			}
		}
	}
}
