/*
 * Delayed task that the amount watcher reposts after each edit. It reads the amount text and
 * returns early, both when the text starts with a dot and when it is a positive number.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.bankcardtransfer;

class AmountCalcTask implements Runnable {
	final SuperBankcardTransferReActivity activity;

	AmountCalcTask(SuperBankcardTransferReActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.ed_paymoney.getText().toString().startsWith(".")) {
			return;
		} else if (activity.ed_paymoney.getText().toString() != null
				&& activity.ed_paymoney.getText().toString().length() > 0
				&& Double.valueOf(activity.ed_paymoney.getText().toString()) > 0) {
			return;
		}
	}
}
