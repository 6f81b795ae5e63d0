/*
 * Debounces fee lookups on the amount field of T1SimplePrsnGetFundActivity: each edit clears the
 * fee state and reschedules pendingRunnable.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.youft.R;

class SimpleAmountTextWatcher implements TextWatcher {
	final T1SimplePrsnGetFundActivity activity;

	SimpleAmountTextWatcher(T1SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// feeInfo and the fee view are cleared at once, so a fee computed for the old amount does
		// not stay after the edit.
		activity.feeInfo = null;
		activity.serviceChargeView.setText("");
		// Removing the queued runnable before posting it again means a burst of keystrokes leads
		// to one check, cal_waittime after the last keystroke.
		activity.handler.removeCallbacks(activity.pendingRunnable);
		activity.handler.postDelayed(activity.pendingRunnable, activity.getResources().getInteger(R.integer.cal_waittime));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
