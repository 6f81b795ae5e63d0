/*
 * Handler for PrsnGetFundActivity that passes each message on to the base Handler. Anything thrown
 * inside the try is printed and logged under the activity's name before that call.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PrsnGetFundHandler extends Handler {
	final PrsnGetFundActivity activity;
	PrsnGetFundHandler(PrsnGetFundActivity activity) {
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
