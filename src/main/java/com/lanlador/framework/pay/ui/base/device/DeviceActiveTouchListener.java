/*
 * Tints the activity's buy button text while it is pressed: color c_f on ACTION_DOWN, and back to
 * c_a on ACTION_UP or ACTION_CANCEL.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.view.MotionEvent;
import android.view.View;

import com.lanlador.framework.pay.commui.R;

class DeviceActiveTouchListener implements View.OnTouchListener {
	final DeviceActiveActivity activity;

	DeviceActiveTouchListener(DeviceActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP)) {
			activity.buyButton.setTextColor(activity.getResources().getColor(R.color.c_a));
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.buyButton.setTextColor(activity.getResources().getColor(R.color.c_f));
		}
		// Returning false leaves the event unconsumed, so the view's normal click handling still
		// runs.
		return false;
	}
}
