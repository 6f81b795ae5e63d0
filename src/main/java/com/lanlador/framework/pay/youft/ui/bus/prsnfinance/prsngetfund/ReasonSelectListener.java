/*
 * Records the tapped reason index on the activity without closing the dialog.
 * ReasonConfirmListener reads it later and treats -1 as nothing picked yet.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

/**
 * 支付事由选择<br>
 *
 */
class ReasonSelectListener implements DialogInterface.OnClickListener {

	private final SimplePrsnGetFundActivity activity;

	ReasonSelectListener(SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.selectedReasonIndex = which;
	}
}
