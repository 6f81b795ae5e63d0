/*
 * Turns device events into updates on SwipePayActivity's screen: toasts go through UiEnv, status
 * text goes into messageView, and a plug-status value selects a frame animation on imageView.
 * startPayFlow creates it for device type 17, passing the activity twice: PayCallback gets it as
 * an Activity, and this class keeps it as SwipePayActivity to reach its package-private views.
 */
package com.lanlador.framework.pay.youft.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

class BtemvStatusHandler extends PayCallback {
    final SwipePayActivity activity;

    BtemvStatusHandler(SwipePayActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onToast(Message message) {
    	// String.valueOf turns a null obj into the text "null" rather than throwing.
    	UiEnv.getInstance().showToast(this.activity, String.valueOf(message.obj), new Object[]{""});
    }

    @Override
    protected void onMessage(Message message) {
        this.activity.messageView.setText(String.valueOf(message.obj));
    }

    @Override
    protected void onPlugStatus(Message message) {
        // obj must hold decimal digits, or parseInt throws NumberFormatException; only 1 and 2
        // change the image, and any other value leaves the current animation running.
        int state = Integer.parseInt(String.valueOf(message.obj));
        if (state == 1) {
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_btemvswiper_plugdev);
            // The drawable must be an AnimationDrawable or this cast throws ClassCastException;
            // the new instance replaces the one held in swipeAnimation.
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            this.activity.swipeAnimation.start();
        } else if (state == 2) {
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_btemvswiper_swiper);
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            this.activity.swipeAnimation.start();
        }

    }
}
