/*
 * Runs the delayed fee calculation posted by AmountWatcher, using the same amount check as the
 * calculate button. An empty amount, a lone ".", or a value of 0 or less does nothing; for
 * example, "0" is skipped and "12.5" proceeds.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

/**
 * 付款手续费计算延迟任务
 */
class DelayedCalcTask implements Runnable {
	final PrsnPayFundActivity activity;

	DelayedCalcTask(PrsnPayFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The calculate button's check, skipping a lone ".".
		if (activity.amountEdit.getText().toString() != null && activity.amountEdit.getText().toString().length() > 0
				&& !activity.amountEdit.getText().toString().equals(".")
				&& Double.valueOf(activity.amountEdit.getText().toString()) > 0) {
			// With no login token it opens page 4 for result and finishes the activity; otherwise
			// it starts PrsnPayFundQueryTask.
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken().length() == 0) {
				UiEnv.getInstance().openPageForResult(4, null, 0);
				activity.finish();
			} else {
				new PrsnPayFundQueryTask(
						activity, activity, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay, true).execute();
			}
		}
	}
}
