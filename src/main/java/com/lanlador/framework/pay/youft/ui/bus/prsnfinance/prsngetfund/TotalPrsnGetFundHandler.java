/*
 * Message handler for the fund screen: the switch has no cases, so every message only reaches
 * Handler's own handleMessage, and any exception is logged under the activity's tag.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TotalPrsnGetFundHandler extends Handler {

	final TotalPrsnGetFundActivity activity;

	TotalPrsnGetFundHandler(TotalPrsnGetFundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("TotalPrsnGetFundActivity", ex.toString());
		}
		super.handleMessage(msg);
	}

}
