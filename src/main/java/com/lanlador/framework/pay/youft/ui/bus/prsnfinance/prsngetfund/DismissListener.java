/*
 * Dialog button handler for T1SimplePrsnGetFundActivity that only closes the dialog it belongs to,
 * whichever button the user pressed.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final T1SimplePrsnGetFundActivity activity;
	
	DismissListener(T1SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
