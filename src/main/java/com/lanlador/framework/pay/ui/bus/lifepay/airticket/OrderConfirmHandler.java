/*
 * Result callbacks for the order confirmation screen's query, built on ResultHandler with the
 * controller passed in.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.os.Bundle;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.query.QueryController;
import com.lanlador.framework.pay.core.query.ResultHandler;

class OrderConfirmHandler extends ResultHandler {

    final AirticketOrderConfirmActivity activity;

    OrderConfirmHandler(AirticketOrderConfirmActivity airticketOrderConfirmActivity, QueryController controller) {
        super(controller);
        this.activity = airticketOrderConfirmActivity;
    }

    @Override
    public void onSuccess() {
        // On success, the screen's order number and amount go to page 35 under the keys trade_no
        // and pric.
        Bundle bundle = new Bundle();
        bundle.putString("trade_no", activity.orderNumber);
        bundle.putString("pric", activity.money);
        UiEnv.getInstance().openPage(35, bundle);
    }

    @Override
    public void onResult(Message msg) {
        // String.valueOf turns a null msg.obj into the text null rather than throwing, so a toast
        // is still shown.
        UiEnv.getInstance().showToast(activity, String.valueOf(msg.obj));
    }
}
