/*
 * Starts the withdrawal precheck task once the amount field holds a positive number and a user ID
 * is present. Without a user ID, it opens page 4 for a result and finishes the withdrawal screen.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class WithdrawCheckRunnable implements Runnable {

	WithdrawCheckRunnable(WithdrawActivity activity1) {
		this.activity = activity1;
	}

	final WithdrawActivity activity;

	@Override
	public void run() {
		// An empty field or a lone "." is ruled out before Double.valueOf parses the text; zero or
		// negative amounts do nothing at all.
		if (activity.priceEdit.getText().toString() != null
				&& activity.priceEdit.getText().toString().length() > 0
				&& !activity.priceEdit.getText().toString().equals(".")
				&& Double.valueOf(activity.priceEdit.getText().toString()) > 0) {
			if (AppEnv.getInstance().user.getUid() != null
					&& AppEnv.getInstance().user.getUid().length() != 0) {
				new WithdrawPrecheckTask(activity, activity, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay, true)
						.execute();
			} else {
				UiEnv.getInstance().openPageForResult(4,
						null, 0);
				activity.finish();
			}
		}
	}
}
