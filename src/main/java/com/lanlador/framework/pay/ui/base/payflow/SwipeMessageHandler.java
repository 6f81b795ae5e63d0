/*
 * Device callback that turns messages from a swipe device into updates on SwipePayActivity's
 * views. onToast shows msg.obj as a toast, onMessage writes it into messageView, and onPlugStatus
 * swaps the swipe-image animation. The first constructor argument is the screen whose views are
 * changed, and the second goes to PayCallback.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

@SuppressLint("HandlerLeak")
class SwipeMessageHandler extends PayCallback {

    final SwipePayActivity activity;

    SwipeMessageHandler(SwipePayActivity swipe, Activity activity) {
        super(activity);
        this.activity = swipe;
    }

    @Override
    protected void onToast(Message msg) {
        UiEnv.getInstance()
                .showToast(activity,
                        String.valueOf(msg.obj),
                        new Object[]{""});
    }

    @Override
    protected void onMessage(Message msg) {
        activity.messageView.setText(String.valueOf(msg.obj));
    }

    @Override
    protected void onPlugStatus(Message msg) {
        // msg.obj is turned into a String and parsed, so an Integer 2 and a String "2" both match.
        // Values other than 1, 2 and 4 leave the image unchanged, and text that is not a number
        // throws NumberFormatException. Each branch stores the new AnimationDrawable in the
        // activity's animation field before starting it.
        if (Integer.parseInt(String.valueOf(msg.obj)) == 1) {
            activity.swipeImage.setImageResource(R.drawable.cswpeanimation_skb_plugdev);
            activity.animation = (AnimationDrawable) activity.swipeImage
                    .getDrawable();
            activity.animation.start();
        } else if (Integer.parseInt(String.valueOf(msg.obj)) == 2) {
            activity.swipeImage.setImageResource(R.drawable.cswpeanimation_skb_swiper);
            activity.animation = (AnimationDrawable) activity.swipeImage
                    .getDrawable();
            activity.animation.start();
        } else if (Integer.parseInt(String.valueOf(msg.obj)) == 4) {
            activity.swipeImage.setImageResource(R.drawable.cswpeanimation_skb_swiper_pwd);
            activity.animation = (AnimationDrawable) activity.swipeImage
                    .getDrawable();
            activity.animation.start();
        }
    }
}
