/*
 * Connects device callbacks to the swipe screen. Toasts go through UiEnv and status text replaces
 * messageView's content. onPlugStatus shows a plug-in or swipe frame animation on shuakaImage. For
 * each handled state the drawable is loaded, cast, stored in the activity's swipeAnimation and
 * started, so that field always holds the last animation started here. The activity's views must
 * exist before events arrive, since they are used without checks.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * Device callback bridge for another btemv variant. It uses the same btemv plug-in and swipe
 * animations as the other btemv handlers.
 */
class BtemvFlowHandlerForBtCardSwiper extends PayCallback {
    /**
     * The screen whose messageView, shuakaImage and swipeAnimation every callback writes.
     */
    final SwipePayActivity activity;

    BtemvFlowHandlerForBtCardSwiper(SwipePayActivity paramSwipePayActivity, Activity paramActivity) {
        // paramActivity goes only to the PayCallback base.
        super(paramActivity);
        this.activity = paramSwipePayActivity;
    }

    @Override
    protected void onToast(Message paramMessage) {
        // The event text is used as it is, and a null obj shows as "null".
        UiEnv.getInstance().showToast(this.activity, String.valueOf(paramMessage.obj), new Object[]{""});
    }

    @Override
    protected void onMessage(Message paramMessage) {
    	// Replaces any earlier status text.
    	this.activity.messageView.setText(String.valueOf(paramMessage.obj));
    }

    /**
     * msg.obj must print as an integer, or parseInt throws NumberFormatException. Only 1 (plug-in)
     * and 2 (swipe) are shown. Other codes are ignored.
     */
    @Override
    protected void onPlugStatus(Message paramMessage) {
        if (Integer.parseInt(String.valueOf(paramMessage.obj)) == 1) {
            this.activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_btemvswiper_plugdev);
            // The cast requires an AnimationDrawable resource. The reference is kept on the
            // activity for stopping.
            this.activity.swipeAnimation = ((AnimationDrawable) this.activity.shuakaImage.getDrawable());
            this.activity.swipeAnimation.start();
        } else if (Integer.parseInt(String.valueOf(paramMessage.obj)) == 2) {
            // Example: obj "2" fails the first test, parses again to 2 and loads the swipe frames.
            this.activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_btemvswiper_swiper);
            this.activity.swipeAnimation = ((AnimationDrawable) this.activity.shuakaImage.getDrawable());
            this.activity.swipeAnimation.start();
        }
    }
}
