/*
 * Displays payment-device callbacks on a SwipePayActivity. Toast text is shown through UiEnv,
 * message text is set on messageView, and plug-status codes 1 and 2 each load and start an
 * animation on shuakaImage.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class BtemvThirdFlowHandler extends PayCallback {
    /**
     * Screen updated by the callbacks; the separate Activity argument is passed only to the
     * superclass.
     */
    final SwipePayActivity activity;

    BtemvThirdFlowHandler(SwipePayActivity paramSwipePayActivity, Activity paramActivity) {
        super(paramActivity);
        this.activity = paramSwipePayActivity;
    }

    @Override
    protected void onToast(Message paramMessage) {
        UiEnv.getInstance().showToast(this.activity, String.valueOf(paramMessage.obj), new Object[]{""});
    }

    @Override
    protected void onMessage(Message paramMessage) {
    	this.activity.messageView.setText(String.valueOf(paramMessage.obj));
    }

    @Override
    protected void onPlugStatus(Message paramMessage) {
        // Codes are parsed with Integer.parseInt: 1 shows the plug-device animation and 2 the
        // swipe animation. Other numbers do nothing, and text that is not a number throws
        // NumberFormatException.
        if (Integer.parseInt(String.valueOf(paramMessage.obj)) == 1) {
            this.activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_btemvswiper_plugdev);
            // This replaces swipeAnimation with the new drawable, which must be an
            // AnimationDrawable for the cast to succeed.
            this.activity.swipeAnimation = ((AnimationDrawable) this.activity.shuakaImage.getDrawable());
            this.activity.swipeAnimation.start();
        } else if (Integer.parseInt(String.valueOf(paramMessage.obj)) == 2) {
            this.activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_btemvswiper_swiper);
            this.activity.swipeAnimation = ((AnimationDrawable) this.activity.shuakaImage.getDrawable());
            this.activity.swipeAnimation.start();
        }
    }
}
