/*
 * Message handler for the withdrawal screen: only the default case exists, so each message just
 * goes on to Handler's handleMessage, with exceptions logged under "AccountWithdrawActivity".
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class WithdrawHandler extends Handler {

	final WithdrawActivity activity;

	WithdrawHandler(WithdrawActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("AccountWithdrawActivity", ex.toString());
		}
		super.handleMessage(msg);
	}
}
