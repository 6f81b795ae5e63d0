/*
 * Closes the clicked dialog. The which argument is ignored, so every button gives the same result.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final PrsnGetFundActivity activity;
	CancelDialogListener(PrsnGetFundActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
