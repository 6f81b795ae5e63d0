/*
 * Debounces the fee calculation for QuickPrsnGetFundActivity as the amount changes.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.R;

class QuickAmountTextWatcher implements TextWatcher {
	final QuickPrsnGetFundActivity activity;
	QuickAmountTextWatcher(QuickPrsnGetFundActivity activity) {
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
		// Clearing service on every edit makes submit refuse until a new fee result is present.
		// The remove-then-post pair restarts the cal_waittime delay, so only the last edit in a
		// burst runs calcRunnable.
		activity.service = null;
		activity.feeView.setText("");
		activity.handler.removeCallbacks(activity.calcRunnable);
		activity.handler.postDelayed(activity.calcRunnable, activity.getResources().getInteger(R.integer.cal_waittime));
	}
}
