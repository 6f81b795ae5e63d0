/*
 * Relays driver messages for the CSwiperService that DeviceActiveActivity opens for device type
 * 11: toasts, status text into messageView, and a plug animation when the reported plug status is
 * 1.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

class DeviceActiveCallback extends PayCallback {
    final DeviceActiveActivity activity;

    DeviceActiveCallback(DeviceActiveActivity deviceActiveActivity, Activity activity) {
        super(activity);
        this.activity = deviceActiveActivity;
    }

    @Override
    protected void onToast(Message msg) {
        UiEnv.getInstance().showToast(activity, String.valueOf(msg.obj), new Object[]{""});
    }

    @Override
    protected void onMessage(Message msg) {
        activity.messageView.setText(String.valueOf(msg.obj));
    }

    @Override
    protected void onPlugStatus(Message msg) {
        // msg.obj is turned into a string and parsed, so a non-numeric value throws
        // NumberFormatException; any status other than 1 leaves the image unchanged.
        if (Integer.parseInt(String.valueOf(msg.obj)) == 1) {
            activity.cardSwipeImage.setImageResource(R.drawable.cswpeanimation_swiper_plugdev);
            // The cast needs the drawable resource to be an animation list; the animation is
            // stored on the activity so other code can reach it.
            activity.swipeAnimation = (AnimationDrawable) activity.cardSwipeImage.getDrawable();
            activity.swipeAnimation.start();
        }
    }
}
