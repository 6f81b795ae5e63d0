/*
 * Forwards pay-device callbacks to SwipePayActivity during a swipe. Toast text and status text
 * both come from msg.obj. Plug status codes switch swipeImage between the btemvswiper plug-in
 * animation (1) and the swipe animation (2). Each switch sets the resource, reads the drawable
 * back, stores it in the activity's animation field and only then starts it, so the field names
 * the running animation.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

/**
 * BTE-EMVSwiper 刷卡器界面动画消息处理
 */
class BteEmvSwiperAnimHandlerForCardReadController extends PayCallback {
  /**
   * The pay activity whose status text, swipe image and animation field this callback updates.
   */
  final SwipePayActivity activity;
  /**
   * display is handed to PayCallback, while the pay activity is kept for its views.
   */
  BteEmvSwiperAnimHandlerForCardReadController(SwipePayActivity activity, Activity display) {
    super(display);
    this.activity = activity;
  }

	@Override
	protected void onToast(Message msg) {
		// Shows msg.obj as text with a single empty-string argument; a null obj shows as null.
		UiEnv.getInstance().showToast(activity, String.valueOf(msg.obj), new Object[]{""});
	}
	
	@Override
	protected void onMessage(Message msg) {
		// A null msg.obj shows the text "null".
		activity.messageView.setText(String.valueOf(msg.obj));
	}
	
	@Override
	protected void onPlugStatus(Message msg) {
		// msg.obj is parsed as text; null or non-numeric obj throws NumberFormatException. Only 1
		// and 2 change the image; other codes leave the current animation untouched.
		if (Integer.parseInt(String.valueOf(msg.obj)) == 1) {
			activity.swipeImage.setImageResource(R.drawable.cswpeanimation_btemvswiper_plugdev);
			// The drawable must be an animation list or this cast throws ClassCastException.
			activity.animation = (AnimationDrawable) activity.swipeImage.getDrawable();
			activity.animation.start();
		} else if (Integer.parseInt(String.valueOf(msg.obj)) == 2) {
			activity.swipeImage.setImageResource(R.drawable.cswpeanimation_btemvswiper_swiper);
			// Same cast rule as code 1: the swiper resource must also be an animation list.
			activity.animation = (AnimationDrawable) activity.swipeImage.getDrawable();
			activity.animation.start();
		}
	}
	
}
