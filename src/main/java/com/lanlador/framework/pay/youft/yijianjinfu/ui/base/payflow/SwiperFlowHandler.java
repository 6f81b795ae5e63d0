/*
 * Applies device callbacks to a SwipePayActivity. Status text goes into messageView and toast text
 * through UiEnv. Plug-status code 1 or 2 loads the plug-device or swipe animation into
 * shuakaImage, keeps it in swipeAnimation and starts it.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class SwiperFlowHandler extends PayCallback {
    /**
     * The activity whose views these callbacks change; the other constructor argument goes only to
     * the superclass.
     */
    final SwipePayActivity activity;

    SwiperFlowHandler(SwipePayActivity paramSwipePayActivity, Activity paramActivity) {
        super(paramActivity);
        this.activity = paramSwipePayActivity;
    }

    @Override
    protected void onMessage(Message paramMessage) {
    	this.activity.messageView.setText(String.valueOf(paramMessage.obj));
    }

    @Override
    protected void onPlugStatus(Message paramMessage) {
        // obj is parsed as a decimal int per branch: 1 gives the plug-device animation and 2 the
        // swipe animation. A value such as 5 leaves everything unchanged, and non-numeric text
        // throws NumberFormatException.
        if (Integer.parseInt(String.valueOf(paramMessage.obj)) == 1) {
            this.activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_swiper_plugdev);
            // The cast requires an AnimationDrawable resource; swipeAnimation then points at the
            // animation now running.
            this.activity.swipeAnimation = ((AnimationDrawable) this.activity.shuakaImage.getDrawable());
            this.activity.swipeAnimation.start();
        } else if (Integer.parseInt(String.valueOf(paramMessage.obj)) == 2) {
            this.activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_swiper_swiper);
            this.activity.swipeAnimation = ((AnimationDrawable) this.activity.shuakaImage.getDrawable());
            this.activity.swipeAnimation.start();
        }
    }

    @Override
    protected void onToast(Message paramMessage) {
        UiEnv.getInstance().showToast(this.activity, String.valueOf(paramMessage.obj), new Object[]{""});
    }
}
