/*
 * Handler for GatheringActivity. Its switch holds only a default branch, so every message reaches
 * the base Handler; exceptions are printed.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.os.Handler;
import android.os.Message;

class GatheringHandler extends Handler {

	final GatheringActivity activity;

	GatheringHandler(GatheringActivity activity) {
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
