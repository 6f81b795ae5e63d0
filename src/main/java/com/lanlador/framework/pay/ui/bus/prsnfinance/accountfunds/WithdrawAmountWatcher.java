/*
 * Watches the withdraw amount field: each change clears the old fee and restarts a delayed fee
 * calculation, and after each change the text is cut to at most two decimals.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.R;

class WithdrawAmountWatcher implements TextWatcher {
	final AccountWithdrawActivity activity;

	WithdrawAmountWatcher(AccountWithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 最多保留两位小数
		if(s.toString().contains(".")) {
			int index = s.toString().indexOf(".");
			int length = s.toString().length();
			// Example: "12.345" has index 2 and length 6, so 6-1-2 = 3 and the characters from
			// position 5 onward are deleted, leaving "12.34"; "12.34" deletes an empty range.
			if(length -1 - index >= 2) {
				s.delete(index + 2 + 1, length);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.calcResult = null;
		activity.feeView.setText("");
		activity.handler.removeCallbacks(activity.calcRunnable);
		// The delay comes from the cal_waittime integer resource, so the query runs only once
		// typing pauses for that long.
		activity.handler.postDelayed(activity.calcRunnable, activity.getResources().getInteger(R.integer.cal_waittime)); 
	}
}
