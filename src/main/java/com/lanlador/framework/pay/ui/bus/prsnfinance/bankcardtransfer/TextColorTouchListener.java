/*
 * Gives activity.buyText pressed feedback, color c_f on touch down and c_a on up or cancel;
 * returning false leaves the event unconsumed, so the view's own click handling still runs.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlador.framework.pay.commui.R.color;

class TextColorTouchListener implements View.OnTouchListener {
	final BankcardTransferActivity activity;

	TextColorTouchListener(BankcardTransferActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) {
			activity.buyText.setTextColor(activity.getResources().getColor(
					color.c_a));
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.buyText.setTextColor(activity.getResources().getColor(
					color.c_f));
		}
		return false;
	}
}
