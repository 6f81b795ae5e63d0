/*
 * Delayed fee calculation posted by the amount watcher. With a positive amount, it opens page 4
 * and closes the screen when no token is stored, and otherwise runs FeeQueryTask.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class WithdrawCalcRunnable implements Runnable {
	final AccountWithdrawActivity activity;

	WithdrawCalcRunnable(AccountWithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Empty text, or text that PayUtils.parseAmount does not read as positive, skips the query
		// silently; the calculate button shows a toast in that case.
		if (activity.amountInput.getText().toString() != null
				&& activity.amountInput.getText().toString()
						.length() > 0
				&& PayUtils.parseAmount(activity.amountInput
						.getText().toString()) > 0) {
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken()
							.length() == 0) {
				UiEnv.getInstance().openPageForResult(
						4,
						null, 0);
				activity.finish();
			} else {
				new FeeQueryTask(
						activity,
						activity,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay,
						true).execute(new Void[] { });
			}
		}
	}
}
