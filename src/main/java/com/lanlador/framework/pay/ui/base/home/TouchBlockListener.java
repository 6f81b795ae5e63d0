/*
 * Touch listener that consumes every touch event by returning true, so the attached view's own
 * touch handling never runs.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements android.view.View.OnTouchListener {
	final HomeActivity activity;

	TouchBlockListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		return true;
	}

}
