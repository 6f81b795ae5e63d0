/*
 * Submits a collection order from the quick screen and opens page 35 on success. The background
 * step sends createPersonalCollectCert the amount text, the member id twice, the reason text, the
 * terminal id and MAC, a description, and the fixed value "15". The description joins a fixed
 * prefix, the member id and the reason with dashes. The UI step passes the trade number, the
 * amount text and type 4 to the next page.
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

class Pay3045QuickTask extends AnimDialogTask<Void, Void, OrderTrade> {
    final Single3045QuickPrsnGetFundActivity owner;

    public Pay3045QuickTask(Single3045QuickPrsnGetFundActivity owner, Activity activity, int loadingStr, int failStr) {
        super(activity, loadingStr, failStr);
        this.owner = owner;
    }

    public OrderTrade submitPayment(Void ... params) {
        OrderTrade order = null;
        if(this.owner.payApi == null) {
            this.owner.payApi = AppEnv.getInstance().payApi;
        }

        try {
            // The amount and reason are read from the views at send time. The amount is read again
            // later for the bundle, not kept from here.
            order = this.owner.payApi.createPersonalCollectCert(this.owner.amountEdit.getText().toString(), new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), this.owner.reasonView.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "实时收款-" + AppEnv.getInstance().user.getMemberId() + "-" + this.owner.reasonView.getText().toString(), "15");
        }
        catch(JSONException e1) {
            e1.printStackTrace();
        }
        catch(MessageException e2) {
            e2.printStackTrace();
        }

        return order;
    }

    public void handlePayResult(OrderTrade result) {
        // Null (any caught exception) and code -1 both show only the generic failure toast, so the
        // user stays on this screen.
        if(result == null || result.code == -1) {
            UiEnv.getInstance().showToast(this.owner, this.owner.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
        }
        else {
            if(result.isSuccess()) {
                Bundle bundle = new Bundle();
                bundle.putString("trade_no", result.getTradeNo());
                bundle.putString("pric", this.owner.amountEdit.getText().toString());
                // Page 35 receives type 4 along with trade_no and the amount under the key "pric".
                bundle.putInt("type", 4);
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
        this.handlePayResult(result);
    }

    @Override
    public OrderTrade doInBackground(Void ... params) {
        return this.submitPayment(params);
    }
}
