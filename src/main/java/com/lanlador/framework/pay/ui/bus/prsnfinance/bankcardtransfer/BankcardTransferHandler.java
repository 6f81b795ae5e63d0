/*
 * Handles messages posted to the activity's handler; the switch has only a default case, so each
 * message ends in Handler's own handleMessage, and any exception is logged under the
 * BankcardTransferActivity tag.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class BankcardTransferHandler extends Handler {
	final BankcardTransferActivity activity;

	BankcardTransferHandler(BankcardTransferActivity activity) {
		super();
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
			Log.e("BankcardTransferActivity", e.toString());
		}

		super.handleMessage(msg);
	}
}
