/*
 * Debounces the fee calculation while the amount is typed in PrsnGetFundActivity.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.R;

class AmountTextWatcher implements TextWatcher {
	final PrsnGetFundActivity activity;
	AmountTextWatcher(PrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each edit drops the previous fee result and fee text, then cancels any pending
		// feeRunnable and reposts it after cal_waittime. Typing "1", "2", "3" within that wait
		// therefore runs the fee query once, for "123".
		activity.feeResult = null;
		activity.feeView.setText("");
		activity.handler.removeCallbacks(activity.feeRunnable);
		activity.handler.postDelayed(activity.feeRunnable, activity.getResources().getInteger(R.integer.cal_waittime));
	}
}
