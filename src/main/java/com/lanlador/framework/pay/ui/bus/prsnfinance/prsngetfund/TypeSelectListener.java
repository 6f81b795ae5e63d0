/*
 * Saves the tapped item's position in mode, which TypeConfirmListener reads when the confirm
 * button is pressed.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class TypeSelectListener implements DialogInterface.OnClickListener {
	final PrsnGetFundActivity activity;
	TypeSelectListener(PrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mode = which;
	}
}
