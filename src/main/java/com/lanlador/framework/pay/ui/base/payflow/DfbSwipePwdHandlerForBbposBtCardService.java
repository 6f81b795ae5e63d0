/*
 * Updates SwipePayActivity from device callbacks. onToast and onMessage show msg.obj as text.
 * onPlugStatus chooses the dfb plug-in, swipe or swipe-with-PIN animation for swipeImage from
 * codes 1, 2 and 4. The chosen drawable replaces the activity's animation reference before it
 * starts, so that field always names the animation this callback started last.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

/**
 * Passes pay-device callbacks to the swipe screen, including code 4, which shows swipe together
 * with PIN entry.
 */
class DfbSwipePwdHandlerForBbposBtCardService extends PayCallback {
	/**
	 * Pay screen whose messageView, swipeImage and animation field are written; act goes to
	 * PayCallback.
	 */
	final SwipePayActivity activity;

	DfbSwipePwdHandlerForBbposBtCardService(SwipePayActivity activity, Activity act) {
		super(act);
		this.activity = activity;
	}

	@Override
	protected void onToast(Message msg) {
		// The trailing "" passes one empty-string format argument.
		UiEnv.getInstance().showToast(activity,
				String.valueOf(msg.obj), "");

	}

	@Override
	protected void onMessage(Message msg) {
		// A null obj becomes the text null through String.valueOf.
		activity.messageView.setText(String.valueOf(msg.obj));

	}

	@Override
	protected void onPlugStatus(Message msg) {
		// msg.obj is parsed as an integer, so non-numeric text throws. Codes other than 1, 2 and 4
		// leave the current image as it is.
		if (Integer.parseInt(String.valueOf(msg.obj)) == 1) {// 插入刷卡器动画
			activity.swipeImage
					.setImageResource(R.drawable.cswpeanimation_dfb_plugdev);
			// The cast holds only while the resource is an animation drawable.
			activity.animation = (AnimationDrawable) activity.swipeImage
					.getDrawable();
			activity.animation.start();
		} else if (Integer.parseInt(String.valueOf(msg.obj)) == 2) { // 请刷刷卡器动画
			activity.swipeImage
					.setImageResource(R.drawable.cswpeanimation_dfb_swiper);
			// Same cast rule as code 1, here for the dfb swipe resource.
			activity.animation = (AnimationDrawable) activity.swipeImage
					.getDrawable();
			activity.animation.start();
		} else if (Integer.parseInt(String.valueOf(msg.obj)) == 4) { // 刷卡并输入密码动画
			// Reached only after codes 1 and 2 fail to match, so msg.obj has been parsed three
			// times by here; a code such as 3 changes nothing.
			activity.swipeImage
					.setImageResource(R.drawable.cswpeanimation_dfb_swiper_pwd);
			activity.animation = (AnimationDrawable) activity.swipeImage
					.getDrawable();
			activity.animation.start();
		}

	}
}
