/*
 * Debounced fee check posted by AmountTextWatcher. When priceEdit holds a positive number it
 * starts a cancelable FeeQueryTask. When no token is stored it opens page 4 and finishes the
 * activity instead.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class FeeCheckRunnable implements Runnable {
	
	FeeCheckRunnable(AccountWithdrawActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void run() {
		// Empty text and "." are tested first because Double.valueOf throws on them. "0" or "0.00"
		// parse to zero and skip the query.
		if ((activity.priceEdit.getText().toString() != null)
				&& (activity.priceEdit.getText().toString().length() > 0)
				&& !activity.priceEdit.getText().toString().equals(".")
				&& (Double.valueOf(activity.priceEdit.getText().toString())
						.doubleValue() > 0.0d)) {
			if ((AppEnv.getInstance().user.getToken() == null)
					|| (AppEnv.getInstance().user.getToken().length() == 0)) {
				UiEnv.getInstance().openPage(4, null);
				activity.finish();
			} else {
				new FeeQueryTask(activity, activity,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay, true)
						.execute(new Void[] {});
			}
		}
	}
	
	private final AccountWithdrawActivity activity;
}
