/*
 * Relays device callbacks to the SwipePayActivity given at construction: error text goes to a
 * toast, status text to messageView, and plug status codes to the animated shuakaImage. Payloads
 * are printed with String.valueOf, so a null obj becomes the text "null". Apart from the activity
 * reference no state is kept, because swipeAnimation lives on the activity, where other code can
 * stop it.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * Device callback bridge using the plain swiper animations, the same set as SwiperFlowHandler.
 */
class SwiperFlowHandlerForSwiperDeviceService extends PayCallback {
    final SwipePayActivity activity;

    SwiperFlowHandlerForSwiperDeviceService(SwipePayActivity paramSwipePayActivity, Activity paramActivity) {
        // The base class gets the Activity argument, while the views updated below belong to the
        // swipe activity.
        super(paramActivity);
        this.activity = paramSwipePayActivity;
    }

    @Override
    protected void onToast(Message paramMessage) {
        UiEnv.getInstance().showToast(this.activity, String.valueOf(paramMessage.obj), new Object[]{""});
    }

    @Override
    protected void onMessage(Message paramMessage) {
    	// Replaces, rather than appends to, the message view's text each time.
    	this.activity.messageView.setText(String.valueOf(paramMessage.obj));
    }

    /**
     * msg.obj must print as an integer, or parseInt throws NumberFormatException. Only 1 (plug-in)
     * and 2 (swipe) change the image. Other codes are ignored.
     */
    @Override
    protected void onPlugStatus(Message paramMessage) {
        if (Integer.parseInt(String.valueOf(paramMessage.obj)) == 1) {
            this.activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_swiper_plugdev);
            // The drawable must be an AnimationDrawable, or the cast throws. It is kept on the
            // activity for later stopping.
            this.activity.swipeAnimation = ((AnimationDrawable) this.activity.shuakaImage.getDrawable());
            this.activity.swipeAnimation.start();
        } else if (Integer.parseInt(String.valueOf(paramMessage.obj)) == 2) {
            // Code 2 mirrors code 1 with the swipe drawable and overwrites the stored animation.
            this.activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_swiper_swiper);
            this.activity.swipeAnimation = ((AnimationDrawable) this.activity.shuakaImage.getDrawable());
            this.activity.swipeAnimation.start();
        }
    }
}
