/*
 * View click handler that hides the activity's tip dialog and then opens page 84 with no
 * parameters.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

/**
 * 关闭提示框并跳转查看<br>
 *
 */
class ServiceClickListener implements View.OnClickListener {

	private final SimplePrsnGetFundActivity activity;

	ServiceClickListener(SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.tipDialog.hide();

		UiEnv.getInstance().openPage(84, null);
	}
}
