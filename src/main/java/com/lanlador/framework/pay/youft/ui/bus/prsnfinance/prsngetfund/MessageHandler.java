/*
 * Message handler for the collection screen. Any exception while dispatching is printed and logged
 * under the activity's tag, and the message still goes to the base Handler afterwards.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 消息处理<br>
 *
 */
class MessageHandler extends Handler {

	private final SimplePrsnGetFundActivity activity;

	MessageHandler(SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("SimplePrsnGetFundActivity", e.toString());
		}

		super.handleMessage(msg);
	}
}
