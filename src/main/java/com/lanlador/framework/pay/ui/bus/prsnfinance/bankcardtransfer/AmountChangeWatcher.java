/*
 * Clears the activity's stored fee result and its fee and total labels on every edit of the
 * watched text, then schedules activity.refreshTask on activity.handler after the cal_waittime
 * delay.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.commui.R.integer;

class AmountChangeWatcher implements TextWatcher {
	final BankcardTransferActivity activity;

	AmountChangeWatcher(BankcardTransferActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.amountResult = null;
		activity.feeText.setText("");
		activity.allPriceText.setText("");

		// Removing the pending run first means rapid edits restart the delay, so the task runs
		// once, after typing pauses.
		activity.handler.removeCallbacks(activity.refreshTask);
		activity.handler.postDelayed(activity.refreshTask, activity
				.getResources().getInteger(integer.cal_waittime));
	}
}
