/*
 * Starts a fee query for the typed amount. It returns without action unless the amount parses to a
 * positive number, sends a user with no token to page 4 and finishes the activity, and otherwise
 * runs FeeQueryTask with the loading and load-failure strings.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import com.lanlador.framework.pay.commui.R.string;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class CalcFeeRunnable implements Runnable {
	final BankcardTransferActivity activity;

	CalcFeeRunnable(BankcardTransferActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {

		if (activity.amountEdit.getText().toString() == null
				|| activity.amountEdit.getText().toString().length() <= 0
				|| !(parseAmount(activity.amountEdit.getText().toString()) > 0)) {
			return;
		}

		if (AppEnv.getInstance().user.getToken() == null
				|| AppEnv.getInstance().user.getToken().length() == 0) {
			UiEnv.getInstance().openPageForResult(4, null, 0);
			activity.finish();
			return;
		}

		new FeeQueryTask(activity, activity, string.loading_com_lanlador_framework_pay,
				string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
	}

	/**
	 * Returns NaN for text Double.valueOf rejects, so the caller's !(x > 0) test treats "abc" or
	 * "." like zero and returns early.
	 */
	private static double parseAmount(String text) {
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}
}
