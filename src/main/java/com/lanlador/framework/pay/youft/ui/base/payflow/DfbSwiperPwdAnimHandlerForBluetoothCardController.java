/*
 * Connects PayCallback events to a SwipePayActivity using the dfb drawables. Toasts go through
 * UiEnv, and status text replaces messageView. Plug-status codes 1, 2 and 4 load the plug-in,
 * swiper or swiper_pwd animation list into imageView. The chosen drawable is stored in the
 * activity's swipeAnimation field and started. Each branch parses obj again, so obj "4" is parsed
 * three times: it fails the comparisons with 1 and 2 and matches the third, which loads
 * swiper_pwd.
 */
package com.lanlador.framework.pay.youft.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

/**
 * Drives the swipe screen's text and device animation from PayCallback events, including state 4.
 * A null message.obj becomes the text "null".
 */
class DfbSwiperPwdAnimHandlerForBluetoothCardController extends PayCallback {
    /**
     * The activity whose messageView, imageView and swipeAnimation this callback writes directly.
     */
    final SwipePayActivity activity;

    /**
     * host goes only to PayCallback; every screen update uses activity.
     */
    DfbSwiperPwdAnimHandlerForBluetoothCardController(SwipePayActivity activity, Activity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    protected void onToast(Message message) {
        // The message text is passed as-is, with a one-element argument array holding an empty
        // string.
        UiEnv.getInstance().showToast(this.activity, String.valueOf(message.obj), new Object[]{""});
    }

    @Override
    protected void onMessage(Message message) {
        // Replaces the status line on every call. Earlier text is not kept.
        this.activity.messageView.setText(String.valueOf(message.obj));
    }

    @Override
    protected void onPlugStatus(Message message) {
        // obj must parse as a decimal integer, or NumberFormatException is thrown. States 1, 2 and
        // 4 change the image. Any other state, 3 included, keeps the current animation.
        if (Integer.parseInt(String.valueOf(message.obj)) == 1) {
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_dfb_plugdev);
            // The drawable is read back after setImageResource so swipeAnimation refers to the new
            // frames. The resource must be an animation list, or the cast throws.
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            // The earlier animation in swipeAnimation is replaced without being stopped here; only
            // the new drawable is started.
            this.activity.swipeAnimation.start();
        } else if (Integer.parseInt(String.valueOf(message.obj)) == 2) {
            // State 2 switches from the plug-in frames to the swiper frames of the same dfb set.
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_dfb_swiper);
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            this.activity.swipeAnimation.start();
        } else if (Integer.parseInt(String.valueOf(message.obj)) == 4) {
            // State 4 loads the swiper_pwd list. By this point obj has parsed twice without
            // matching 1 or 2.
            this.activity.imageView.setImageResource(R.drawable.cswpeanimation_dfb_swiper_pwd);
            this.activity.swipeAnimation = (AnimationDrawable) this.activity.imageView.getDrawable();
            // Same read-back-and-start sequence as the other states, so swipeAnimation again
            // tracks the visible image.
            this.activity.swipeAnimation.start();
        }
    }
}
