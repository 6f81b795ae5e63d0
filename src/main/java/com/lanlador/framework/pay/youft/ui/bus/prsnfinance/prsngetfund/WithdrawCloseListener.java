/*
 * Closes the withdrawal screen by finishing its activity when the attached view is clicked.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

class WithdrawCloseListener implements View.OnClickListener {

	final WithdrawActivity activity;

	WithdrawCloseListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
