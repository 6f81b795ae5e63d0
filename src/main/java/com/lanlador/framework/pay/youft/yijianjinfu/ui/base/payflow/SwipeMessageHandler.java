/*
 * Handles messages for the swipe payment screen on the Looper of the thread that creates it. Code
 * 256 calls enterPin(99) on the activity's payRequest; any other code only reaches the base
 * handler.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SwipeMessageHandler extends Handler {

	final SwipePayActivity activity;

	SwipeMessageHandler(SwipePayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		try {
			switch (msg.what) {
			case 256:
				// Reports error code 99 to the pay request
				activity.payRequest.enterPin(99);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("SwipePayActivity", e.toString());

		}
		// This line is reached for every message, including a 256 whose call threw and was logged
		// above.
		super.handleMessage(msg);
	}

}
