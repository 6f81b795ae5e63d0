/*
 * Hides the tip dialog with hide() rather than dismiss(), so the same dialog object stays usable.
 * onDestroy dismisses it for good.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

class QuickHideTipListener implements View.OnClickListener {
	final QuickPrsnGetFundActivity activity;
	QuickHideTipListener(QuickPrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog.hide();
	}
}
