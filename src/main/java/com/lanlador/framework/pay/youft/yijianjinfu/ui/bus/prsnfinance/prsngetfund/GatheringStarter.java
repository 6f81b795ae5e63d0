/*
 * Runnable posted by GatheringAmountWatcher on the screen's handler. For a positive amount it
 * starts a GatheringQueryTask fee lookup. If the user has no term id, it opens page 4 and finishes
 * the screen.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class GatheringStarter implements Runnable {

	final GatheringActivity activity;

	GatheringStarter(GatheringActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Empty text and text that starts with a dot are filtered out before Double.valueOf parses
		// the amount. An amount such as "0.00" parses to zero and leads to no action.
		if (!(activity.feeNumView.getText().toString().startsWith(".")
				|| activity.feeNumView.getText().toString().length() == 0
				|| activity.feeNumView.getText().toString() == null || activity.feeNumView
				.getText().toString().length() <= 0)
				&& Double
						.valueOf(activity.feeNumView.getText().toString()) > 0.00) {
			if (AppEnv.getInstance().user.getTermId() != null
					&& AppEnv.getInstance().user.getTermId().length() != 0) {
				new GatheringQueryTask(activity, activity,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay, true)
						.execute(new Void[0]);
			} else {
				UiEnv.getInstance().openPage(4, null);
				activity.finish();
			}
		}
	}
}
