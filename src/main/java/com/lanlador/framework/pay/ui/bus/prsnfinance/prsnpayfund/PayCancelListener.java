/*
 * Handles the Cancel button of PrsnPayFundActivity's reason dialog by only dismissing it, so
 * reasonIndex keeps the last tapped item.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund;

import android.content.DialogInterface;

/**
 * 支付事由列表框取消事件
 */
class PayCancelListener implements DialogInterface.OnClickListener {
	final PrsnPayFundActivity activity;

	PayCancelListener(PrsnPayFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
