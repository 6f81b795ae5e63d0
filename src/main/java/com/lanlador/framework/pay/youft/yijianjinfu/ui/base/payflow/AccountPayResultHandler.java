/*
 * Shows a toast on AccountPayResultActivity for pay-callback toast messages, using the message
 * object's string form as the text. onToast is the only callback it overrides.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.Activity;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;

class AccountPayResultHandler extends PayCallback {

    final AccountPayResultActivity activity;

    AccountPayResultHandler(final AccountPayResultActivity activity, final Activity ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    protected void onToast(final Message obj) {
        UiEnv.getInstance().showToast(activity, String.valueOf(obj.obj), new Object[]{""});
    }

}
