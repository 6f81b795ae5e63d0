/*
 * Closes the recharge screen when its back button is tapped, returning to the page that opened it.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.view.View;
import android.view.View.OnClickListener;

class RechargeBackListener implements OnClickListener {
	final AccountRechargeActivity activity;

	RechargeBackListener(AccountRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
