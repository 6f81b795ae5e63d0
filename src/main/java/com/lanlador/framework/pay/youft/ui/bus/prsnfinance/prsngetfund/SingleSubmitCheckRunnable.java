/*
 * Delayed fee check for Single3026PrsnGetFundActivity. For a positive amount it starts
 * SingleFetchDetailTask; without a token it opens page 4 and finishes the activity instead.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

/**
 * 金额输入后延时获取费用<br>
 * 
 *
 */
class SingleSubmitCheckRunnable implements Runnable {

	private final Single3026PrsnGetFundActivity activity;

	SingleSubmitCheckRunnable(Single3026PrsnGetFundActivity activity) {
		this.activity = activity;
	}

	public void run() {

		// Empty text, or a value of zero or less, ends the check without action. For example,
		// "0.00" parses to 0 and fetches nothing. The length test runs first, so empty text is
		// never parsed.
		if (!(activity.amountEdit.getText().toString() == null
				|| activity.amountEdit.getText().toString().length() <= 0 || Double
					.valueOf(activity.amountEdit.getText().toString()) <= 0)) {

			// 确保本地存有Token
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken().length() == 0) {
				// Page 4 is opened with openPage here, not with openPageForResult as in
				// ChannelSelectListener.
				UiEnv.getInstance().openPage(4, null);
				activity.finish();
			} else {

				// 获取费用
				new SingleFetchDetailTask(activity, activity,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay, true)
						.execute();
			}
		}
	}
}
