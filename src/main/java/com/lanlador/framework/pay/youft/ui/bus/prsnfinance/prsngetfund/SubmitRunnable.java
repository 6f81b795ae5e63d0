/*
 * Checks the recharge amount on RechargeActivity. It then either sends a user with no token to
 * page 4 and closes the activity, or starts a FeeQueryTask with the loading and failure string
 * resources.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class SubmitRunnable implements Runnable {
	final RechargeActivity activity;

	SubmitRunnable(RechargeActivity arg0) {
		this.activity = arg0;
	}

	@Override
	public void run() {
		// 输入金额需大于0
		if (activity.priceEdit.getText().toString() != null &&
				activity.priceEdit.getText().toString().length() > 0
				&& PayUtils.parseAmount(activity.priceEdit.getText().toString()) > 0) {
			// A null or empty token counts as not logged in. An empty or non-positive amount makes
			// run do nothing at all.
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken()
							.length() == 0) {
				UiEnv.getInstance().openPage(4, null);
				activity.finish();
			} else {
				FeeQueryTask task = new FeeQueryTask(activity, activity,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay, true);
				task.execute();
			}
		}
	}
}
