/*
 * Records the tapped item's position in reasonIndex as soon as it is tapped, before any dialog
 * button is pressed.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class QuickReasonSelectListener implements DialogInterface.OnClickListener {
	final QuickPrsnGetFundActivity activity;
	QuickReasonSelectListener(QuickPrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.reasonIndex = which;
	}
}
