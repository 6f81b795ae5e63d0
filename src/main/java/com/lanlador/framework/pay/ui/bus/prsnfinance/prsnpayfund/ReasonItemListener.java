/*
 * Stores the tapped item index of the reason dialog in the activity's reasonIndex, which the
 * Confirm listener and the submit checks read later.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund;

import android.content.DialogInterface;

/**
 * 支付事由列表选择事件
 */
class ReasonItemListener implements DialogInterface.OnClickListener {
	final PrsnPayFundActivity activity;

	ReasonItemListener(PrsnPayFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.reasonIndex = which;
	}
}
