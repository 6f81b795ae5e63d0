/*
 * Runs the delayed fee calculation that AmountTextWatcher schedules. It checks the amount, sends a
 * user without a token to page 4 and closes the activity, and otherwise starts a FeeQueryTask.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class FeeCalcRunnable implements Runnable {
	final PrsnGetFundActivity activity;
	FeeCalcRunnable(PrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Blank, non-positive or non-numeric amounts are silently skipped.
		try {
			// "0" fails the positive test, while "." or "abc" throws NumberFormatException. Both
			// end the run without a message.
			if ( activity.amountEdit.getText().toString() == null || activity.amountEdit.getText().toString().length() <= 0 || Double.valueOf(activity.amountEdit.getText().toString()) <= 0) {
				return;
			}
		} catch (NumberFormatException e) {
			return;
		}
		// A null or empty token opens page 4 for a result with request code 0, then finishes this
		// activity.
		if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
			UiEnv.getInstance().openPageForResult(4, null, 0);
			activity.finish();
			return;
		}
		new FeeQueryTask(activity, activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
	}

}
