/*
 * Bridges device callbacks to the swipe screen. Text events become a UiEnv toast or the new
 * messageView text. Plug states 1 and 2 load the second set of plug-in and swipe frame animations
 * into shuakaImage. Each loaded drawable is cast, stored in the activity's swipeAnimation and
 * started, so the activity's field follows the latest handled state.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * Same behaviour and drawables as EmvSwipeHandler; only states 1 and 2 change the animation.
 */
class EmvSwipeHandlerForSwiperService extends PayCallback {

    /**
     * The screen whose views and swipeAnimation are changed. ctx goes only to the base class.
     */
    final SwipePayActivity activity;

    EmvSwipeHandlerForSwiperService(final SwipePayActivity activity, final Activity ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    protected void onToast(final Message obj) {
        // A null obj is shown as "null".
        UiEnv.getInstance().showToast(activity, String.valueOf(obj.obj), new Object[]{""});
    }

    @Override
    protected void onMessage(final Message obj) {
        activity.messageView.setText(String.valueOf(obj.obj));
    }

    @Override
    protected void onPlugStatus(final Message obj) {
        // Payload must parse as an integer, otherwise NumberFormatException; unlisted states are
        // ignored.
        if (Integer.parseInt(String.valueOf(obj.obj)) == 1) {
            activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_emvswiper_plugdev2);
            activity.swipeAnimation = (AnimationDrawable) activity.shuakaImage.getDrawable();
            activity.swipeAnimation.start();
        } else if (Integer.parseInt(String.valueOf(obj.obj)) == 2) {
            // Example: obj "2" skips the first branch and loads the second swipe animation. Any
            // other number keeps the current one.
            activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_emvswiper_swiper2);
            activity.swipeAnimation = (AnimationDrawable) activity.shuakaImage.getDrawable();
            activity.swipeAnimation.start();
        }
    }

}
