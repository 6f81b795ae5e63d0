/*
 * Gives the buy text a pressed look: a touch down turns the activity's buyView to colour c_f, and
 * lifting or cancelling the touch sets it back to c_a.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.view.MotionEvent;
import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

class BuyTouchListener implements View.OnTouchListener {
	
	
	final SwipePayActivity activity;
	
	
	
	BuyTouchListener(SwipePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| (event.getAction() == MotionEvent.ACTION_UP)) {
			activity.buyView.setTextColor(activity.getResources()
					.getColor(R.color.c_a));
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.buyView.setTextColor(activity.getResources()
					.getColor(R.color.c_f));
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still runs
		// after the colour change.
		return false;
	}

}
