/*
 * Submits a personal collection order for the 3126 screen and opens page 35 on success. The
 * background step sends createPersonalCollect the amount text, the fixed value "17", the member id
 * twice, the reason text, the terminal id and MAC, and a description. The description joins a
 * fixed prefix, the member id and the reason with dashes. The UI step passes the trade number and
 * the amount text to the next page.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class Pay3126PersonalTask extends AnimDialogTask<Void, Void, OrderTrade> {
    final Single3126PrsnGetFundActivity owner;

    public Pay3126PersonalTask(Single3126PrsnGetFundActivity owner, Activity activity, int loadingStr, int failStr) {
        super(activity, loadingStr, failStr);
        this.owner = owner;
    }

    public OrderTrade submitPersonalPayment(Void ... params) {
        OrderTrade order = null;
        if(this.owner.payApi == null) {
            this.owner.payApi = AppEnv.getInstance().payApi;
        }

        try {
            // The amount and reason are read from the views at send time. The amount is read again
            // later for the bundle, not kept from here.
            order = this.owner.payApi.createPersonalCollect(this.owner.amountEdit.getText().toString(), "17", new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), this.owner.reasonView.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "个人收款-" + AppEnv.getInstance().user.getMemberId() + "-" + this.owner.reasonView.getText().toString());
        }
        catch(JSONException e1) {
            e1.printStackTrace();
        }
        catch(MessageException e2) {
            e2.printStackTrace();
        }

        return order;
    }

    public void handlePersonalPayResult(OrderTrade result) {
        if(result == null || result.code == -1) {
            // Null (any caught exception) and code -1 both show only the generic failure toast, so
            // the user stays on this screen.
            UiEnv.getInstance().showToast(this.owner, this.owner.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
        }
        else {
            if(result.isSuccess()) {
                Bundle bundle = new Bundle();
                // The bundle holds only trade_no and the amount under "pric"; it has no type
                // entry.
                bundle.putString("trade_no", result.getTradeNo());
                bundle.putString("pric", this.owner.amountEdit.getText().toString());
                UiEnv.getInstance().openPage(35, bundle);
            }
            else if(result.code == 29) {
                // Code 29 opens page 1 with no bundle.
                UiEnv.getInstance().openPage(1, null);
            }
            else {
                // Other failure codes show the server's message and open no page.
                UiEnv.getInstance().showToast(this.owner, result.getMsg());
            }
        }
    }

    @Override
    public void onResult(OrderTrade result) {
        this.handlePersonalPayResult(result);
    }

    @Override
    public OrderTrade doInBackground(Void ... params) {
        return this.submitPersonalPayment(params);
    }
}
