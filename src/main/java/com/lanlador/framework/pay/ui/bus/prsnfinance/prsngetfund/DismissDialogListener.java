/*
 * Dismisses the clicked dialog whichever button was pressed, and changes no state on
 * PrsnGetFundActivity.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PrsnGetFundActivity activity;
	DismissDialogListener(PrsnGetFundActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
