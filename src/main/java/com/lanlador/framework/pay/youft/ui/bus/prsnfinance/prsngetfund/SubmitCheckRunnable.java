/*
 * Delayed fee check for SimplePrsnGetFundActivity. For a positive amount it starts FetchFundTask
 * when a token exists; otherwise it opens page 4 and finishes the activity.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

/**
 * 金额输入后延时获取费用<br>
 *
 */
class SubmitCheckRunnable implements Runnable {

	private final SimplePrsnGetFundActivity activity;

	SubmitCheckRunnable(SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	public void run() {

		// The length test runs before Double.valueOf, so empty text never reaches the parse. Text
		// such as "-5" or "0" parses to a value not above zero and skips the fetch.
		if (!(activity.amountEdit.getText().toString() == null
				|| activity.amountEdit.getText().toString().length() <= 0 || Double
					.valueOf(activity.amountEdit.getText().toString()) <= 0)) {

			// 确保本地存有Token
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken().length() == 0) {
				// 跳转登录界面
				UiEnv.getInstance().openPage(4, null);
				activity.finish();
			} else {

				// 获取费用
				new FetchFundTask(activity, activity,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay, true)
						.execute();
			}
		}
	}
}
