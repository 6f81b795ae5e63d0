/*
 * Recolours the activity's buy text while it is pressed: down sets one colour, and up or cancel
 * restores the other.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.view.MotionEvent;
import android.view.View;

import com.lanlador.framework.pay.commui.R;

class SwipePayTouchListener implements View.OnTouchListener {
  final SwipePayActivity activity;
  SwipePayTouchListener(SwipePayActivity activity) {
    this.activity = activity;
  }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
			activity.buyView.setTextColor(activity.getResources().getColor(R.color.c_a));
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.buyView.setTextColor(activity.getResources().getColor(R.color.c_f));
		}
		// Returning false leaves the event unconsumed, so the view's own click and press handling
		// still runs.
		return false;
	}
}
