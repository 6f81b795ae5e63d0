/*
 * Stores the tapped item's position in reasonIndex, which ReasonConfirmListener later uses to look
 * up the reason text.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class ReasonSelectListener implements DialogInterface.OnClickListener {
	final PrsnGetFundActivity activity;
	ReasonSelectListener(PrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.reasonIndex = which;
	}
}
