package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Every message falls to the empty default case, so this only logs exceptions and passes the
 * message to the base Handler.
 */
class MessageHandler2 extends Handler {
	final T1SimplePrsnGetFundActivity activity;

	MessageHandler2(T1SimplePrsnGetFundActivity streamPrsnGetFundActivity) {
		this.activity = streamPrsnGetFundActivity;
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
			Log.e("T1SimplePrsnGetFundActivity", e.toString());
		}
		super.handleMessage(msg);
	}

}
