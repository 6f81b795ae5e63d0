/*
 * Passes PayCallback messages from this reader to DeviceActiveActivity. Toast and message events
 * show msg.obj as text. A plug status of 1 sets cardSwipeImage to this reader's plug-in animation,
 * stores the drawable in swipeAnimation and starts it.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

/**
 * 消息处理器，处理接口的回调结果
 */
class IcSwiperHandler extends PayCallback {

    final DeviceActiveActivity activity;

    IcSwiperHandler(DeviceActiveActivity activity, Activity act) {
        super(act);
        this.activity = activity;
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
        // The status is msg.obj parsed as an int from its string form, so a non-numeric value
        // throws NumberFormatException; numbers other than 1 leave the image unchanged.
        int index = Integer.parseInt(String.valueOf(msg.obj));
        if (index == 1) {
            activity.cardSwipeImage.setImageResource(R.drawable.cswpeanimation_btemvswiper_plugdev2);
            activity.swipeAnimation = (AnimationDrawable) activity.cardSwipeImage.getDrawable();
            activity.swipeAnimation.start();
        }
    }
}
