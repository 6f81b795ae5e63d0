package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

/**
 * Records the tapped reason only; T1ReasonConfirmListener applies it when the user confirms.
 */
class ReasonChoiceListener implements DialogInterface.OnClickListener{
	final T1SimplePrsnGetFundActivity activity;

	ReasonChoiceListener(T1SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.reasonIndex = which;
	}
}
