/*
 * Click handler for TotalPrsnGetFundActivity that hides its remindDialog and does nothing else, so
 * the user stays on the current page.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

class HidePopupListener implements View.OnClickListener{
	final TotalPrsnGetFundActivity activity;
	
	HidePopupListener(TotalPrsnGetFundActivity milkPowderPayActivity) {
		this.activity = milkPowderPayActivity;
	}

	@Override
	public void onClick(View view) {
		activity.remindDialog.hide();
	}
}
