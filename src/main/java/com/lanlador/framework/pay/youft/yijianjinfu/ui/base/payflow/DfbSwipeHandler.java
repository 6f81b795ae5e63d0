/*
 * Turns this reader's pay-callback messages into updates on SwipePayActivity: toasts, status text
 * in messageView, and animation changes on plug-status events. The status arrives as the string
 * form of obj.obj and is parsed to an int.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class DfbSwipeHandler extends PayCallback {

    final SwipePayActivity activity;

    DfbSwipeHandler(final SwipePayActivity activity, final Activity ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    protected void onToast(final Message obj) {
        UiEnv.getInstance().showToast(activity, String.valueOf(obj.obj), new Object[]{""});
    }

    @Override
    protected void onMessage(final Message obj) {
        activity.messageView.setText(String.valueOf(obj.obj));
    }

    @Override
    protected void onPlugStatus(final Message obj) {
        // Status 1 shows the plug-device animation, 2 the swipe animation and 4 the
        // swipe-with-password animation. Other values leave the image unchanged. Each drawable is
        // cast to AnimationDrawable and started, and is stored in swipeAnimation so the activity
        // can reach the running animation.
        if (Integer.parseInt(String.valueOf(obj.obj)) == 1) {
            activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_dfb_plugdev);
            activity.swipeAnimation = (AnimationDrawable) activity.shuakaImage.getDrawable();
            activity.swipeAnimation.start();
        } else if (Integer.parseInt(String.valueOf(obj.obj)) == 2) {
            activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_dfb_swiper);
            activity.swipeAnimation = (AnimationDrawable) activity.shuakaImage.getDrawable();
            activity.swipeAnimation.start();
        } else if (Integer.parseInt(String.valueOf(obj.obj)) == 4) {
            activity.shuakaImage.setImageResource(R.drawable.cswpeanimation_dfb_swiper_pwd);
            activity.swipeAnimation = (AnimationDrawable) activity.shuakaImage.getDrawable();
            activity.swipeAnimation.start();
        }

    }

}
