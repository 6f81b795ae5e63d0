/*
 * Runs as reloadTask after the delay set by TotalAmountTextWatcher on TotalPrsnGetFundActivity. A
 * positive parsed amount starts a TotalPrsnGetFundQueryTask. If the shared user has no token, it
 * opens page 4 and finishes the activity instead; an empty or non-positive amount does nothing.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class TotalAmountCheckRunnable implements Runnable {

	final TotalPrsnGetFundActivity activity;

	TotalAmountCheckRunnable(TotalPrsnGetFundActivity milkPowderPayActivity) {
		this.activity = milkPowderPayActivity;
	}

	@Override
	public void run() {
		if (activity.paymoneyEdit.getText().toString() != null 
				&& activity.paymoneyEdit.getText().toString().length() > 0 
				&& PayUtils.parseAmount(activity.paymoneyEdit.getText().toString()) > 0) {
			// The token is checked only after the amount, so clearing the field never sends a user
			// without a token away.
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken().length() == 0) {
				UiEnv.getInstance().openPage(4, null);
				activity.finish();
			} else {
				TotalPrsnGetFundQueryTask queryAmountTask = new TotalPrsnGetFundQueryTask(activity,
						activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true);
				queryAmountTask.execute(new Void[0]);
			}
		}
	}
}
