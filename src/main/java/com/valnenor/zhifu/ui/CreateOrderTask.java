/*
 * Creates a personal collection order from the amount and reason entered in
 * FacetofaceGetFundActivity, then acts on the reply. doInBackground calls createOrder, and
 * onResult casts what it returns to OrderTrade and passes it to onOrderResult. onOrderResult
 * either opens the next page or shows a toast. The task reads the activity's fields and may set
 * its payApi.
 */
package com.valnenor.zhifu.ui;

import android.app.Activity;
import android.os.Bundle;

import com.valnenor.zhifu.R;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CreateOrderTask extends AnimDialogTask {
    final FacetofaceGetFundActivity activity;

    public CreateOrderTask(FacetofaceGetFundActivity fundActivity, Activity context, int messageId, int errorId) {
        super(context, messageId, errorId);
        this.activity = fundActivity;
    }

    public OrderTrade createOrder(Void... params) {
        // payApi is taken from AppEnv on first use and kept on the activity for later calls.
        if (this.activity.payApi == null) {
            this.activity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // The member id is sent in two argument positions. The last argument joins a fixed
            // prefix, the member id and the reason text with hyphens, so member 1001 with reason
            // "rent" ends in "-1001-rent".
            return this.activity.payApi.createPersonalCollect(this.activity.amountText.getText().toString(), "17", new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), this.activity.reasonText.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "个人收款-" + AppEnv.getInstance().user.getMemberId() + "-" + this.activity.reasonText.getText().toString());
        } catch (JSONException e) {
            // A JSON or message failure returns null, and onOrderResult reports null the same way
            // as code -1.
            e.printStackTrace();
            return null;
        } catch (MessageException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public void onOrderResult(OrderTrade order) {
        // Null and code -1 both show the net_fail toast. A success opens page 35 with trade_no and
        // the entered amount under "pric". Code 29 opens page 1, and any other code shows the
        // server's message.
        if (order == null || order.code == -1) {
            UiEnv.getInstance().showToast(this.activity, this.activity.getResources().getString(R.string.net_fail));
        } else if (order.isSuccess()) {
            Bundle bundle = new Bundle();
            bundle.putString("trade_no", order.getTradeNo());
            bundle.putString("pric", this.activity.amountText.getText().toString());
            UiEnv.getInstance().openPage(35, bundle);
        } else if (order.code == 29) {
            UiEnv.getInstance().openPage(1, null);
        } else {
            UiEnv.getInstance().showToast(this.activity, order.getMsg());
        }
    }

    @Override
    public void onResult(Object result) {
        onOrderResult((OrderTrade) result);
    }

    @Override
    public Object doInBackground(Object... arg0) {
        return createOrder((Void[]) arg0);
    }
}
