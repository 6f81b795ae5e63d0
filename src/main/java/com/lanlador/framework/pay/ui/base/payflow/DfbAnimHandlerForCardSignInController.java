/*
 * Forwards pay-device callbacks to SwipePayActivity for a reader with a PIN pad. Toast and status
 * text come from msg.obj. onPlugStatus picks one of three dfb animations for swipeImage: plug-in
 * for 1, swipe for 2, and swipe with PIN for 4. Each branch sets the resource, reads the drawable
 * back, stores it in the activity's animation field and then starts it, so the field names the
 * animation now running.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

/**
 * 带密码键盘刷卡器界面动画消息处理
 **/
class DfbAnimHandlerForCardSignInController extends PayCallback {
  /**
   * The pay activity whose status text, swipe image and animation field this callback updates;
   * display goes to PayCallback.
   */
  final SwipePayActivity activity;
  /**
   * The pay activity is kept only for its views.
   */
  DfbAnimHandlerForCardSignInController(SwipePayActivity activity, Activity display) {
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
		// msg.obj is parsed as text, so an Integer or "1" both work; a null or non-numeric obj
		// throws NumberFormatException. Only 1, 2 and 4 change the image; any other code leaves
		// the current animation running.
		if (Integer.parseInt(String.valueOf(msg.obj)) == 1) {
			activity.swipeImage.setImageResource(R.drawable.cswpeanimation_dfb_plugdev);
			// The drawable must be an animation list or this cast throws ClassCastException.
			activity.animation = (AnimationDrawable) activity.swipeImage.getDrawable();
			activity.animation.start();
		} else if (Integer.parseInt(String.valueOf(msg.obj)) == 2) {
			activity.swipeImage.setImageResource(R.drawable.cswpeanimation_dfb_swiper);
			// Code 2 follows the same cast rule as code 1, using the dfb swipe animation.
			activity.animation = (AnimationDrawable) activity.swipeImage.getDrawable();
			activity.animation.start();
		}
		else if (Integer.parseInt(String.valueOf(msg.obj)) == 4) {
			// Reached only after codes 1 and 2 fail to match, so msg.obj has been parsed three
			// times by here; an unmatched code such as 3 is parsed three times and changes
			// nothing.
			activity.swipeImage.setImageResource(R.drawable.cswpeanimation_dfb_swiper_pwd);
			activity.animation = (AnimationDrawable) activity.swipeImage.getDrawable();
			activity.animation.start();
		}

	}
}
