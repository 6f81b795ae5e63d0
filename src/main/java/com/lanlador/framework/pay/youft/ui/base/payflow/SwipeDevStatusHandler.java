/*
 * Turns device events into updates on SwipePayActivity's screen: toasts go through UiEnv, status
 * text goes into messageView, and a plug-status value selects a frame animation for imageView.
 * startPayFlow creates it for device type 15 and passes the activity both as the Activity for
 * PayCallback and as the SwipePayActivity whose views are written.
 */
package com.lanlador.framework.pay.youft.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

class SwipeDevStatusHandler extends PayCallback {
    final SwipePayActivity activity;

    SwipeDevStatusHandler(SwipePayActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onToast(Message message) {
    	// String.valueOf shows a null obj as "null" instead of throwing.
    	UiEnv.getInstance().showToast(this.activity, String.valueOf(message.obj), new Object[]{""});
    }

    @Override
    protected void onMessage(Message message) {
        this.activity.messageView.setText(String.valueOf(message.obj));
    }

    @Override
    protected void onPlugStatus(Message message) {
        // obj must be decimal text, or parseInt throws NumberFormatException; only 1 and 2 switch
        // the drawable, and other values keep whatever is displayed.
        int state = Integer.parseInt(String.valueOf(message.obj));
        if (state == 1) {
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_swiper_plugdev);
            // Casting requires the drawable to be an AnimationDrawable; the started instance
            // overwrites swipeAnimation.
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            this.activity.swipeAnimation.start();
        } else if (state == 2) {
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_swiper_swiper);
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            this.activity.swipeAnimation.start();
        }

    }
}
