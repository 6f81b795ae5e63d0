/*
 * Delayed fee calculation for QuickPrsnGetFundActivity. It returns quietly on an unusable amount,
 * sends a user without a token to page 4 and finishes the activity, and otherwise starts a
 * QuickFeeQueryTask.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class QuickFeeCalcRunnable implements Runnable {
	final QuickPrsnGetFundActivity activity;
	QuickFeeCalcRunnable(QuickPrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Skips blank, lone "." or non-positive amounts.
		if ( activity.amountEdit.getText().toString() == null || activity.amountEdit.getText().toString().length() <= 0 || activity.amountEdit.getText().toString().equals(".") || Double.valueOf(activity.amountEdit.getText().toString()) <= 0) {
			// Reached for text such as "0" or "0.00", which parse to zero.
			return;
		}
		// A null or empty token opens page 4 for a result with request code 0, then finishes this
		// activity.
		if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
			UiEnv.getInstance().openPageForResult(4, null, 0);
			activity.finish();
			return;
		}
		new QuickFeeQueryTask(activity, activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
	}
}
