/*
 * Same debounce as on the other collection screen, bound to Single3026PrsnGetFundActivity. Each
 * edit drops the cached fee and its text, then restarts the delayed runnable.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.youft.R;

/**
 * 监听金额变化<br>
 * 
 *
 */
class SingleAmountWatcher implements TextWatcher {

	private final Single3026PrsnGetFundActivity activity;

	SingleAmountWatcher(Single3026PrsnGetFundActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.feeInfo = null;
		activity.feeView.setText("");
		
		// Each keystroke cancels the pending run. After typing 5, 0, 0 quickly, only one run
		// happens, for 500, once cal_waittime has passed.
		activity.handler.removeCallbacks(activity.runnable);

		activity.handler.postDelayed(activity.runnable, activity.getResources()
				.getInteger(R.integer.cal_waittime));

	}
}
