/*
 * Reacts to each edit of the amount field by dropping the old fee and scheduling a fresh, delayed
 * run of the activity's runnable.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.youft.R;

/**
 * 监听金额变化<br>
 *
 */
class AmountWatcher implements TextWatcher {

	private final SimplePrsnGetFundActivity activity;

	AmountWatcher(SimplePrsnGetFundActivity activity) {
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

		// Removing the pending run before posting again restarts the delay. Typing 1 then 2
		// quickly gives one run, after the last keystroke and cal_waittime later, instead of two.
		activity.handler.removeCallbacks(activity.runnable);

		activity.handler.postDelayed(activity.runnable, activity.getResources()
				.getInteger(R.integer.cal_waittime));

	}
}
