/*
 * Debounces fee lookups for paymoneyEdit on TotalPrsnGetFundActivity: each change drops feeResult,
 * blanks feeText and posts reloadTask again.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.youft.R;

class TotalAmountTextWatcher implements TextWatcher {
	final TotalPrsnGetFundActivity activity;

	TotalAmountTextWatcher(TotalPrsnGetFundActivity milkPowderPayActivity) {
		this.activity = milkPowderPayActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.feeResult = null;
		activity.feeText.setText("");
		// Removing before posting keeps one pending check only, so typing "120" quickly queries
		// once, cal_waittime after the last digit, not three times.
		activity.handler.removeCallbacks(activity.reloadTask);
		activity.handler.postDelayed(activity.reloadTask, activity
				.getResources().getInteger(R.integer.cal_waittime));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
