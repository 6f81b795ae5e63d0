/*
 * Creates a Tencent pay trade for the activity's order off the UI thread and routes the outcome.
 * onPreExecute shows the activity's shared progress dialog, doInBackground delegates to
 * requestOrder, and onPostExecute dismisses the dialog before toasting a failure, opening a
 * payment page with the trade number and amount, or handling an error code. The task reads and
 * writes the activity's progressDialog, paymentService and order fields directly.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.qqrecharge;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.TradeResult;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

import org.json.JSONException;

class OrderLoadTask extends AsyncTask<Void, Integer, TradeResult> {

    /**
     * 0 when started by PayCallback, 1 from the account-pay button; it picks the page opened on
     * success.
     */
    private int payMode;

    final QQCoinRechargeOrderActivity activity;

    OrderLoadTask(
            QQCoinRechargeOrderActivity activity,
            int payMode) {
        this.activity = activity;
        this.payMode = payMode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Reuses a dialog that is already showing instead of adding another, and makes it
        // non-cancelable so Back cannot dismiss it mid-request.
        if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
            activity.progressDialog = ProgressDialog.show(activity, "", "请稍候");
            activity.progressDialog.setCancelable(false);
        }
    }

    @Override
    protected void onPostExecute(TradeResult result) {
        super.onPostExecute(result);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Null arrives when requestOrder caught a JSON or message exception, and code -1 is
        // handled the same way.
        if (result == null || result.getCode() == -1) {
            UiEnv.getInstance().showToast(activity,
                    activity.getResources().getString(
                            R.string.load_fail_com_lanlador_framework_pay), "");
        } else if (result.isSuccess()) {
            Bundle data = new Bundle();
            data.putString("trade_no", result.getTradeNo());
            // The amount is taken from the activity's order, not from the trade result.
            data.putString("pric", String.valueOf(activity.order.getAmount()));
            if (payMode == 0) {
                UiEnv.getInstance().openPage(35, data);
            } else {
                UiEnv.getInstance().openPage(34, data);
            }
        } else {
            // Code 29 opens page 1 with no data, and any other failure shows the result's message.
            if (result.getCode() == 29) {
                UiEnv.getInstance().openPage(1, null);
            } else {
                UiEnv.getInstance().showToast(activity, result.getMsg(), "");
            }
        }
    }

    protected TradeResult requestOrder(Void... params) {
        TradeResult result = null;
        // Falls back lazily to the app-wide payApi, and this runs on the worker thread.
        if (activity.paymentService == null) {
            activity.paymentService = AppEnv.getInstance().payApi;
        }
        try {
            result = activity.paymentService.createTencentPay(activity.order);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (MessageException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    protected TradeResult doInBackground(Void... params) {
        return requestOrder(params);
    }


}
