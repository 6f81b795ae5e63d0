/*
 * Puts the item the user picked in a dialog into the activity's subText; which indexes
 * currentItems, so that array must follow the dialog's item order.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class PrsnGetFundItemClickListener implements DialogInterface.OnClickListener {

	final TotalPrsnGetFundActivity activity;

	PrsnGetFundItemClickListener(TotalPrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.subText.setText(activity.currentItems[which]);
	}
}
