/*
 * Starts a fee query for InstantCollectionActivity when its fee amount field holds a positive
 * number. When no token is stored, it opens page 4 and closes the activity instead.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * 计算手续费计时器
 */

class CollectionCheckRunnable implements Runnable {

	/**
	 * Same check as FeeCheckRunnable, for InstantCollectionActivity, running CollectionFeeTask.
	 */
	CollectionCheckRunnable(InstantCollectionActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void run() {
		// Empty text and a lone "." are rejected before parsing because Double.valueOf throws on
		// them. "0" parses but fails the positive check, so no query runs.
		if ((activity.feeNumView.getText().toString() != null)
				&& (activity.feeNumView.getText().toString().length() > 0)
				&& !activity.feeNumView.getText().toString().equals(".")
				&& (Double.valueOf(activity.feeNumView.getText().toString())
						.doubleValue() > 0.0d)) {
			if ((AppEnv.getInstance().user.getToken() == null)
					|| (AppEnv.getInstance().user.getToken().length() == 0)) {
				UiEnv.getInstance().openPage(4, null);
				activity.finish();
			} else {
				new CollectionFeeTask(activity, activity,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay, true)
						.execute(new Void[] {});
			}
		}
	}

	private final InstantCollectionActivity activity;
}
