/*
 * Message handler for Single3026PrsnGetFundActivity. Exceptions during dispatch are printed and
 * logged under the tag PrsnGetFundActivity, and the message then goes to the base Handler.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 消息处理<br>
 * 
 *
 */
class SingleMessageHandler extends Handler {

	private final Single3026PrsnGetFundActivity activity;

	SingleMessageHandler(Single3026PrsnGetFundActivity activity) {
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
			Log.e("PrsnGetFundActivity", e.toString());
		}

		super.handleMessage(msg);
	}
}
