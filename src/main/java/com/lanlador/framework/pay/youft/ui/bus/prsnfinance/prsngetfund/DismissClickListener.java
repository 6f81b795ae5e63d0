/*
 * View click handler that hides the activity's tip dialog. hide keeps the dialog object, so the
 * dialog can be shown again later.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

/**
 * 提示框关闭<br>
 *
 */
class DismissClickListener implements View.OnClickListener {

	private final SimplePrsnGetFundActivity activity;

	DismissClickListener(SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.tipDialog.hide();
	}
}
