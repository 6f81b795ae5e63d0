/*
 * Receives messages posted to PrsnPayFundActivity's handler. handleMessage prints any exception
 * raised while switching on msg.what, then passes the message to the base Handler.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund;

import android.os.Handler;
import android.os.Message;

/**
 * 消息响应Handler
 */
class PayFundHandler extends Handler {
	final PrsnPayFundActivity activity;

	PayFundHandler(PrsnPayFundActivity activity) {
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
		}
		super.handleMessage(msg);
	}

}
