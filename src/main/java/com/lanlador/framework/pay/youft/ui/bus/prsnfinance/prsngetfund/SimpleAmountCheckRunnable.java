/*
 * Delayed amount check for T1SimplePrsnGetFundActivity, posted by SimpleAmountTextWatcher as
 * pendingRunnable. When the amount parses to a positive number, it starts a SimpleFeeQueryTask. If
 * the shared user has a null or empty token, it opens page 4 and finishes the activity instead.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class SimpleAmountCheckRunnable implements Runnable {

	final T1SimplePrsnGetFundActivity activity;

	SimpleAmountCheckRunnable(T1SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Text that is not a number, such as ".", counts as no amount.
		if (activity.payMoneyEdit.getText().toString() != null 
				&& activity.payMoneyEdit.getText().toString().length() > 0
				&& PayUtils.parseAmount(activity.payMoneyEdit.getText().toString()) > 0) {
			// This point is reached only for a positive amount; zero or empty input does nothing,
			// so the fee view stays as the watcher cleared it.
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken().length() == 0) {
				UiEnv.getInstance().openPage(4, null);
				activity.finish();
			} else {
				SimpleFeeQueryTask queryAmountTask = new SimpleFeeQueryTask(activity, activity,
						R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true);
				queryAmountTask.execute(new Void[0]);
			}
		}
	}
}
