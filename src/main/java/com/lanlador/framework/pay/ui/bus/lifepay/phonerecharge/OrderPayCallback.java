/*
 * Passes a query-controller result to the order screen: onSuccess starts an order-creation task in
 * mode 0, and onResult shows the text of the message object as a toast.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.phonerecharge;

import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.query.QueryController;
import com.lanlador.framework.pay.core.query.ResultHandler;

class OrderPayCallback extends ResultHandler {

    final PhoneRechargeOrderActivity activity;

    OrderPayCallback(PhoneRechargeOrderActivity activity, QueryController query) {
        super(query);
        this.activity = activity;
    }

    @Override
	public void onSuccess() {
        new OrderQueryTask(activity, 0).execute();
    }

    @Override
	public void onResult(Message msg) {
        // A null msg.obj shows the text "null".
        UiEnv.getInstance().showToast(activity, String.valueOf(msg.obj));
    }

}
