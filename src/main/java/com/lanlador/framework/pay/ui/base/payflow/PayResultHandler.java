/*
 * Shows PayCallback toast messages on the PayResultActivity as the text of msg.obj. Only onToast
 * is overridden, so every other callback keeps PayCallback's behaviour.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.app.Activity;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

class PayResultHandler extends PayCallback {
    final PayResultActivity activity;

    PayResultHandler(PayResultActivity activity, Activity act) {
        super(act);
        this.activity = activity;
    }

    @Override
    protected void onToast(Message msg) {
        UiEnv.getInstance().showToast(activity,
                String.valueOf(msg.obj), "");

    }

}
