/*
 * Turns device events into updates on SwipePayActivity's screen: toasts go through UiEnv, status
 * text goes into messageView, and a plug-status value picks one of three frame animations for
 * imageView. startPayFlow creates it for device type 27 and passes the activity twice, as the
 * Activity for PayCallback and as the SwipePayActivity whose views this class writes.
 */
package com.lanlador.framework.pay.youft.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

class DfbPwdStatusHandler extends PayCallback {
    final SwipePayActivity activity;

    DfbPwdStatusHandler(SwipePayActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onToast(Message message) {
    	// String.valueOf turns a null obj into the text "null".
    	UiEnv.getInstance().showToast(this.activity, String.valueOf(message.obj), new Object[]{""});
    }

    @Override
    protected void onMessage(Message message) {
        this.activity.messageView.setText(String.valueOf(message.obj));
    }

    @Override
    protected void onPlugStatus(Message message) {
        // obj is parsed as a decimal integer, so non-numeric text throws NumberFormatException; 1,
        // 2 and 4 each load their own drawable, and 3 or any other value leaves the image
        // unchanged.
        int state = Integer.parseInt(String.valueOf(message.obj));
        if (state == 1) {
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_dfb_plugdev);
            // The cast requires each of these drawables to be an AnimationDrawable; whichever was
            // started last is kept in swipeAnimation.
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            this.activity.swipeAnimation.start();
        } else if (state == 2) {
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_dfb_swiper);
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            this.activity.swipeAnimation.start();
        }else if (state == 4) {
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_dfb_swiper_pwd);
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            this.activity.swipeAnimation.start();
        }

    }
}
