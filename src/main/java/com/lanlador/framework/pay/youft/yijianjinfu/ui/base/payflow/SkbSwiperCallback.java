/*
 * Handles callbacks from the SKB reader for the swipe payment screen. Toasts go through UiEnv, and
 * status text goes to messageView. Plug status picks one of three SKB animations, starts it and
 * stores it in the activity's swipeAnimation field, replacing the previous one.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class SkbSwiperCallback extends PayCallback {
	final SwipePayActivity activity;

	 SkbSwiperCallback(SwipePayActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onToast(Message msg) {
		UiEnv.getInstance().showToast(activity, String.valueOf(msg.obj),
				new Object[] { "" });

	}

	@Override
	protected void onMessage(Message msg) {
		activity.messageView.setText((CharSequence) String
				.valueOf(msg.obj));
	}

	// Shows the reader animation that matches the reported state
	@Override
	protected void onPlugStatus(Message msg) {
		// Status 1 shows the plug-in animation, 2 the swipe animation and 4 the
		// swipe-with-password animation. A status of 3, or any other number, leaves the current
		// image running. The cast to AnimationDrawable requires each of these drawables to be an
		// animation list.
		if (Integer.parseInt(String.valueOf(msg.obj)) == 1) {
			activity.shuakaImage
					.setImageResource(R.drawable.cswpeanimation_skb_plugdev);
			activity.swipeAnimation = (AnimationDrawable) activity.shuakaImage
					.getDrawable();
			activity.swipeAnimation.start();
		} else if (Integer.parseInt(String.valueOf(msg.obj)) == 2) {
			activity.shuakaImage
					.setImageResource(R.drawable.cswpeanimation_skb_swiper);
			activity.swipeAnimation = (AnimationDrawable) activity.shuakaImage
					.getDrawable();
			activity.swipeAnimation.start();
		} else if (Integer.parseInt(String.valueOf(msg.obj)) == 4) {
			activity.shuakaImage
					.setImageResource(R.drawable.cswpeanimation_skb_swiper_pwd);
			activity.swipeAnimation = (AnimationDrawable) activity.shuakaImage
					.getDrawable();
			activity.swipeAnimation.start();
		}
	}
}
