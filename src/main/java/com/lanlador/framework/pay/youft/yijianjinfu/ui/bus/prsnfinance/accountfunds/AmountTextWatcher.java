/*
 * Text watcher on the withdrawal amount that caps it at two decimal places and debounces the fee
 * check.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
	
	AmountTextWatcher(AccountWithdrawActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.toString().contains(".")) {
			int p = editable.toString().indexOf(".");
			int length = editable.toString().length();
			// For "12.345", p is 2 and length is 6, so delete(5, 6) leaves "12.34". For "12.34"
			// the deleted range is empty.
			if ((length - 1) - p >= 2) {
				editable.delete(p + 2 + 1, length);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 每次修改金额都要重新计算手续费，所以先将fee=null
		activity.amountResult = null;
		activity.feeView.setText("");
		// Removing the pending run first means checkRunnable fires once, 1000 ms after the last
		// change.
		activity.handler.removeCallbacks(activity.checkRunnable);
		activity.handler.postDelayed(activity.checkRunnable, 1000);
	}
	
	private final AccountWithdrawActivity activity;
}
