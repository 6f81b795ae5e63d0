/*
 * Pauses the home activity's header auto-play while a finger is down and resumes it on release or
 * cancel, first syncing headIndex to the gallery's current page.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听类
 *
 */

class HomeActivityTouchListener implements View.OnTouchListener{
	final HomeActivity activity;

	HomeActivityTouchListener(HomeActivity act) {
		this.activity = act;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if((event.getAction() == MotionEvent.ACTION_CANCEL)||(event.getAction() == MotionEvent.ACTION_UP)){

			activity.autoPlaying = true;
			activity.headIndex = activity.headGallery.getCurrentItem();
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {

			activity.autoPlaying = false;
		}
		// Returning false leaves the event unconsumed, so the touched view still receives and
		// handles it.
		return false;
	}

}
