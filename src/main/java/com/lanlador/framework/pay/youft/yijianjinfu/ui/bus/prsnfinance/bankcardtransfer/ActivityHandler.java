/*
 * Handler bound to the transfer activity, on which the amount watcher posts its delayed amount
 * check. Any exception in the message switch is logged, and then default handling runs.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.bankcardtransfer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ActivityHandler extends Handler {
	final SuperBankcardTransferReActivity activity;

	ActivityHandler(SuperBankcardTransferReActivity activity) {
		this.activity = activity;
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
			Log.e("SuperBankcardTransferActivity", e.toString());
		}
		super.handleMessage(msg);
	}
}
