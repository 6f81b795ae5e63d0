/*
 * Receives messages for T1SimplePrsnGetFundActivity. No what value leads to any action, and every
 * message is still passed on to the base Handler's handleMessage.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Every message falls to the empty default case, so this only logs exceptions and passes the
 * message to the base Handler.
 */
class T1MessageHandler extends Handler {
	final T1SimplePrsnGetFundActivity activity;

	T1MessageHandler(T1SimplePrsnGetFundActivity activity) {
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
			// An exception from the switch is printed and logged with the activity's name as tag.
			// Handling then still reaches the base call.
			e.printStackTrace();
			Log.e("T1SimplePrsnGetFundActivity", e.toString());
		}
		super.handleMessage(msg);
	}

}
