/*
 * Turns reader callbacks into updates on the SwipePayActivity passed in, writing straight into its
 * messageView, shuakaImage and swipeAnimation fields. Every handler reads msg.obj through
 * String.valueOf, so a null payload prints as "null" rather than failing. The status handler picks
 * the EMV swiper animations.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * Bridges reader events to the swipe screen: errors become toasts, text messages fill the message
 * view, and status codes switch the reader animation.
 */
class EmvSwiperCallbackForDalledorReader extends  PayCallback {

	
	final SwipePayActivity activity;

	EmvSwiperCallbackForDalledorReader(SwipePayActivity activity,Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onToast(Message msg) {
		UiEnv.getInstance().showToast(activity, String.valueOf(msg.obj),
				new Object[]{""});

	}

	@Override
	protected void onMessage(Message msg) {
		// String already is a CharSequence, so the cast changes nothing, and the view shows the
		// payload as printed.
		activity.messageView.setText((CharSequence) String.valueOf(msg.obj));
	}

	// Shows the reader animation that matches the reported state
	@Override
	protected void onPlugStatus(Message msg) {
		// msg.obj is turned into text and parsed, so a non-numeric status throws
		// NumberFormatException; codes other than 1 and 2 leave the image as it is.
		if(Integer.parseInt(String.valueOf(msg.obj)) == 1){
			activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_emvswiper_plugdev);
			// The drawable is read back only after setImageResource, so the started animation is
			// the one just set.
			activity.swipeAnimation = (AnimationDrawable) activity.shuakaImage.getDrawable();
			activity.swipeAnimation.start();
		}else if(Integer.parseInt(String.valueOf(msg.obj)) == 2){
			// Code 2 runs the same three steps as code 1 with the swipe drawable, and the
			// animation stored on the activity is replaced, not stopped, here.
			activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_emvswiper_swiper);
			activity.swipeAnimation = (AnimationDrawable) activity.shuakaImage.getDrawable();
			activity.swipeAnimation.start();
		}
	}

}
