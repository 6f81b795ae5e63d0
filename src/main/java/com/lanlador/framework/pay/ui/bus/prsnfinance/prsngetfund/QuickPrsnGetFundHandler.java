/*
 * Handler for QuickPrsnGetFundActivity that passes each message on to the base Handler. Anything
 * thrown inside the try is printed and logged under the activity's name first.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class QuickPrsnGetFundHandler extends Handler {
	final QuickPrsnGetFundActivity activity;
	QuickPrsnGetFundHandler(QuickPrsnGetFundActivity activity) {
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
			Log.e("QuickPrsnGetFundActivity", e.toString());
		}
		super.handleMessage(msg);
	}

}
