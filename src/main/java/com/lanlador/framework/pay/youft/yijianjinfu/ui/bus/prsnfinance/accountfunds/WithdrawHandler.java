/*
 * Handler for AccountWithdrawActivity whose switch has only a default branch, so every message
 * goes on to the base handleMessage. Exceptions in the switch are printed and logged under
 * "AccountWithdrawActivity".
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class WithdrawHandler extends Handler {
	
	WithdrawHandler(AccountWithdrawActivity activity1) {
		super();
		this.activity = activity1;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AccountWithdrawActivity",e.toString());
		}
		super.handleMessage(msg);
	}
	
	private final AccountWithdrawActivity activity;

}
