/*
 * Click handler that closes AccountWithdrawActivity by calling finish on it when the attached view
 * is tapped.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	CloseClickListener(AccountWithdrawActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
	
	private final AccountWithdrawActivity activity;
}
