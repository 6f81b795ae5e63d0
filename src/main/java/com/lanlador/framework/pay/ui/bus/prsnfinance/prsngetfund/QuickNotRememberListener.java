/*
 * Hides the tip dialog, as QuickHideTipListener does, and then opens page 84 with no arguments.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class QuickNotRememberListener implements View.OnClickListener {
	final QuickPrsnGetFundActivity activity;
	QuickNotRememberListener(QuickPrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog.hide();
		UiEnv.getInstance().openPage(84, null);
	}
}
