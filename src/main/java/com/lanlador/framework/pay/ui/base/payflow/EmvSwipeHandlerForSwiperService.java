/*
 * Feeds PayCallback events into a SwipePayActivity. Toasts go through UiEnv with an empty extra
 * argument, status text overwrites messageView, and plug-status codes 1 and 2 each load an
 * animation list into swipeImage. The loaded drawable is stored in the activity's shared animation
 * field and started at once, replacing whatever that field held.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

/**
 * Passes pay-device callbacks to the swipe screen. Only animation codes 1 and 2 are handled here.
 */
class EmvSwipeHandlerForSwiperService extends PayCallback {
	final SwipePayActivity activity;

	/**
	 * context is passed only to PayCallback; every screen update goes through act.
	 */
	EmvSwipeHandlerForSwiperService(SwipePayActivity act, Activity context) {
		super(context);
		this.activity = act;
	}

	@Override
	protected void onToast(Message msg) {
		UiEnv.getInstance().showToast(activity,
				String.valueOf(msg.obj), "");

	}

	@Override
	protected void onMessage(Message msg) {
		activity.messageView.setText(String.valueOf(msg.obj));

	}

	@Override
	protected void onPlugStatus(Message msg) {
		// msg.obj is parsed as an integer, so non-numeric text throws. Any code other than 1 or 2
		// leaves the current animation running.
		if (Integer.parseInt(String.valueOf(msg.obj)) == 1) {// 插入刷卡器动画
			activity.swipeImage
					.setImageResource(R.drawable.cswpeanimation_emvswiper_plugdev2);
			activity.animation = (AnimationDrawable) activity.swipeImage
					.getDrawable();
			activity.animation.start();
		} else if (Integer.parseInt(String.valueOf(msg.obj)) == 2) { // 请刷刷卡器动画
			activity.swipeImage
					.setImageResource(R.drawable.cswpeanimation_emvswiper_swiper2);
			activity.animation = (AnimationDrawable) activity.swipeImage
					.getDrawable();
			activity.animation.start();
		}

	}
}
