/*
 * Bridges the query controller's callbacks to the order screen: success starts an OrderLoadTask in
 * mode 0, and onResult shows the message object as a toast.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.qqrecharge;

import android.os.Message;

import com.lanlador.framework.pay.core.query.QueryController;
import com.lanlador.framework.pay.core.query.ResultHandler;
import com.lanlador.framework.pay.core.UiEnv;

class PayCallback extends ResultHandler {
    final QQCoinRechargeOrderActivity activity;

    PayCallback(QQCoinRechargeOrderActivity activity, QueryController queryController) {
        super(queryController);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        OrderLoadTask orderLoadTask = new OrderLoadTask(activity, 0);
        orderLoadTask.execute();
    }

    @Override
    public void onResult(Message msg) {
        // String.valueOf turns a null obj into the text "null".
        UiEnv.getInstance().showToast(activity, String.valueOf(msg.obj));
    }
}
