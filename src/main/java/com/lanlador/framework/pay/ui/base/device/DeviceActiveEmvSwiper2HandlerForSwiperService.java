/*
 * Forwards device callbacks to DeviceActiveActivity. onToast shows msg.obj in a toast, onMessage
 * writes it into messageView, and onPlugStatus loads the emvswiper_plugdev2 animation into
 * cardSwipeImage and starts it. The started drawable is kept in the activity's swipeAnimation
 * field, replacing any earlier reference there.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

/**
 * Relays device callbacks to the activation screen as toasts, a status message and the plug-in
 * animation.
 */
class DeviceActiveEmvSwiper2HandlerForSwiperService extends PayCallback {

	/**
	 * Screen whose messageView, cardSwipeImage and swipeAnimation this callback writes; the
	 * context goes to PayCallback separately.
	 */
	final DeviceActiveActivity activity;

	DeviceActiveEmvSwiper2HandlerForSwiperService(DeviceActiveActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onToast(Message msg) {
		// Nothing is substituted into the message except an empty string argument.
		UiEnv.getInstance().showToast(activity, String.valueOf(msg.obj), new Object[]{""});
	}

	@Override
	protected void onMessage(Message msg) {
		// String.valueOf turns a null obj into the text null instead of throwing.
		activity.messageView.setText(String.valueOf(msg.obj));
	}

	@Override
	protected void onPlugStatus(Message msg) {
		// Only status 1 starts the animation. Any other status leaves the image unchanged, and a
		// non-numeric obj throws NumberFormatException.
		if (Integer.parseInt(String.valueOf(msg.obj)) == 1) {
			activity.cardSwipeImage.setImageResource(R.drawable.cswpeanimation_emvswiper_plugdev2);
			// The cast assumes the drawable resource is an animation-list.
			activity.swipeAnimation = (AnimationDrawable) activity.cardSwipeImage.getDrawable();
			activity.swipeAnimation.start();
		}
	}

}
