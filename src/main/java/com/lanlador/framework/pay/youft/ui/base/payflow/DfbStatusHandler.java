/*
 * Turns device events into updates on SwipePayActivity's screen: toasts go through UiEnv, status
 * text goes into messageView, and a plug-status value picks one of three frame animations for
 * imageView. startPayFlow creates it for device type 26; its handling matches the type-27
 * callback, and it keeps the SwipePayActivity to reach the views, while the second argument goes
 * to PayCallback.
 */
package com.lanlador.framework.pay.youft.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

class DfbStatusHandler extends PayCallback {
    final SwipePayActivity activity;

    DfbStatusHandler(SwipePayActivity activity, Activity activity2) {
        super(activity2);
        this.activity = activity;
    }

    @Override
    protected void onToast(Message msg) {
    	// A null obj reaches the toast as the text "null" through String.valueOf.
    	UiEnv.getInstance().showToast(this.activity, String.valueOf(msg.obj), new Object[]{""});
    }

    @Override
    protected void onMessage(Message msg) {
        this.activity.messageView.setText(String.valueOf(msg.obj));
    }

    @Override
    protected void onPlugStatus(Message msg) {
        // Parses obj as a decimal integer, throwing NumberFormatException on other text; values 1,
        // 2 and 4 load the plugdev, swiper and swiper_pwd drawables, and anything else is ignored.
        int msgType = Integer.parseInt(String.valueOf(msg.obj));
        if (msgType == 1) {
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_dfb_plugdev);
            // imageView.getDrawable must yield an AnimationDrawable, or this cast throws; the
            // started animation is stored in swipeAnimation, replacing the previous one.
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            this.activity.swipeAnimation.start();
        } else if (msgType == 2) {
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_dfb_swiper);
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            this.activity.swipeAnimation.start();
        }else if (msgType == 4) {
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_dfb_swiper_pwd);
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            this.activity.swipeAnimation.start();
        }

    }
}
