/*
 * Recolors the activity's 常用 button while it is pressed: colour c_f on press, and colour c_a on
 * release or cancel.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.bankcardtransfer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

class BuyButtonTouchListener implements View.OnTouchListener {
	final SuperBankcardTransferReActivity activity;

	 BuyButtonTouchListener(
			SuperBankcardTransferReActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) {
			activity.commonlyUse.setTextColor(activity.getResources().getColor(
					R.color.c_a));
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.commonlyUse.setTextColor(activity.getResources().getColor(
					R.color.c_f));
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still runs
		// and reaches the activity's onClick.
		return false;
	}
}
