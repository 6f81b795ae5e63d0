/*
 * Debounces the fee calculation on the amount field. Every text change clears feeResult and
 * empties the fee and total texts, so stale values cannot be submitted. It also cancels any
 * pending calcRunnable and reposts it after R.integer.cal_waittime, so only the last edit in that
 * window calculates.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.R;

class AmountWatcher implements TextWatcher {

	final PrsnPayFundActivity activity;

	AmountWatcher(PrsnPayFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.feeResult = null;
		activity.feeText.setText("");
		activity.balanceText.setText("");
		// Removing before reposting works only because calcRunnable is a single shared instance.
		activity.handler.removeCallbacks(activity.calcRunnable);
		activity.handler.postDelayed(activity.calcRunnable, activity.getResources().getInteger(R.integer.cal_waittime));
	}
}
