/*
 * Places a card order for the transfer order screen in the background and routes the reply.
 * onPreExecute shows a non-cancelable wait dialog stored on the activity. doInBackground calls
 * payApi.createCardOrder with values from the activity's orderInfo. onPostExecute dismisses the
 * dialog and then opens page 35 with the trade number on success, opens page 1 for code 29, or
 * shows a toast with the server message or the load-failure string.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderResult;

import org.json.JSONException;

class BankcardTransferOrderTask extends AsyncTask {
    final BankcardTransferOrderActivity activity;

    BankcardTransferOrderTask(BankcardTransferOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * When the activity has no payApi yet, it is filled from AppEnv on first use. The request then
     * sends swap money, the fixed code "0004", an empty string, a fixed prefix joined to the card
     * number, and the card number, Branch, Shoukname, Tel and IdCard values.
     */
    protected OrderResult requestTransfer(Void... voids) {
        OrderResult orderResult = new OrderResult();
        if (this.activity.payApi == null) {
            this.activity.payApi = AppEnv.getInstance().payApi;
        }
        // JSON and message failures are logged and return null, which showResult reports as a
        // load failure.
        try {
            orderResult = this.activity.payApi.createCardOrder(String.valueOf(this.activity.orderInfo.getSwapMoney()), "0004", "", "\u8de8\u884c\u8f6c\u5e10-" + this.activity.orderInfo.getCardNumber(), this.activity.orderInfo.getCardNumber(), this.activity.orderInfo.getBranch(), this.activity.orderInfo.getShoukname(), this.activity.orderInfo.getTel(), this.activity.orderInfo.getIdCard());
        } catch (JSONException e) {
            e.printStackTrace();
            orderResult = null;
        } catch (MessageException e2) {
            e2.printStackTrace();
            orderResult = null;
        }
        return orderResult;
    }

    /**
     * Raw AsyncTask entry point; it forwards to requestTransfer, which returns null when the
     * request fails.
     */
    protected Object doInBackground(Object[] objArr) {
        return requestTransfer();
    }

    protected void showResult(OrderResult orderResult) {
        super.onPostExecute(orderResult);
        // The dialog is a field on the activity, so it is dismissed here whichever of its task
        // instances opened it.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (orderResult != null) {
            if (orderResult.isSuccess()) {
                // The "pric" entry is copied unchanged from the activity's "allmoney" extra, so
                // page 35 receives the same total string the screen was opened with.
                Bundle bundle = new Bundle();
                bundle.putString("pric", this.activity.extras.getString("allmoney"));
                bundle.putString("cardnumber", String.valueOf(this.activity.orderInfo.getCardNumber()));
                bundle.putString("trade_no", orderResult.getTradeNo());
                bundle.putBoolean("FLAG_UN_STAY_REPAY_BILL", true);
                UiEnv.getInstance().openPage(35, bundle);
                return;
            } else if (orderResult.getCode() == 29) {
                UiEnv.getInstance().openPage(1, null);
                return;
            } else {
                // Any other unsuccessful reply shows the message text returned with the result.
                UiEnv.getInstance().showToast(this.activity, orderResult.getMsg(), "");
                return;
            }
        }
        // Reached only for a null result, which requestTransfer returns when the request fails.
        UiEnv.getInstance().showToast(this.activity, this.activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), "");
    }

    protected void onPostExecute(Object obj) {
        showResult((OrderResult) obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // A dialog that is already showing is reused, so a second run does not stack another one,
        // and the single field holds the dialog that either run dismisses.
        if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
            activity.progressDialog = ProgressDialog.show(this.activity.context, "", "\u8bf7\u7a0d\u5019");
            activity.progressDialog.setCancelable(false);
        }
    }
}
