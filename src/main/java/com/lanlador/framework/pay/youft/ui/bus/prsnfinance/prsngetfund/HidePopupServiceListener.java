/*
 * Click handler for TotalPrsnGetFundActivity that hides remindDialog and then asks UiEnv to open
 * page 84, passing no extra data.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class HidePopupServiceListener implements View.OnClickListener{
	final TotalPrsnGetFundActivity activity;

	HidePopupServiceListener(TotalPrsnGetFundActivity milkPowderPayActivity) {
		this.activity = milkPowderPayActivity;
	}

	@Override
	public void onClick(View view) {
		activity.remindDialog.hide();
		UiEnv.getInstance().openPage(84, null);
	}
}
