/*
 * Creates a phone-recharge order off the UI thread and sends the user onward based on the reply.
 * onPreExecute shows a blocking wait dialog stored on the activity. doInBackground calls the pay
 * API with the activity's recharge info. onPostExecute dismisses the dialog, then opens a page,
 * shows the server message, or shows a load-failure toast. The caller's mode only picks which page
 * opens after a successful order.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.phonerecharge;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.TradeNoResult;

import org.json.JSONException;

class OrderQueryTask extends
        AsyncTask<Void, Void, TradeNoResult> {

    final PhoneRechargeOrderActivity activity;
    /**
     * Mode 0 opens page 35 on success; every other value opens page 34.
     */
    private int mode;

    OrderQueryTask(PhoneRechargeOrderActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }


    /**
     * Runs on the worker thread; a JSON or message error is printed and yields null, which
     * onPostExecute reports as a load failure.
     */
    protected TradeNoResult queryOrder(Void... params) {
        TradeNoResult result = null;

        // The API handle is fetched once and kept on the activity for later tasks.
        if (activity.orderService == null) {
            activity.orderService = AppEnv.getInstance().payApi;
        }

        try {
            result = activity.orderService.createPhoneRecharge(activity.rechargeInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return result;
    }

    protected void showQueryResult(TradeNoResult result) {
        super.onPostExecute(result);
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        // A null result and a result with code -1 both fall to the generic load-failure toast.
        if (result != null && result.getCode() != -1) {
            if (result.isSuccess()) {
                Bundle bundle = new Bundle();
                bundle.putString("trade_no", result.getTradeNo());
                bundle.putString("pric", String.valueOf(activity.rechargeInfo
                        .getAmount()));
                if (mode == 0) {
                    UiEnv.getInstance().openPage(35, bundle);
                } else {
                    UiEnv.getInstance().openPage(34, bundle);
                }
            } else if (result.getCode() == 29) {
                UiEnv.getInstance().openPage(1, null);
            } else {
                UiEnv.getInstance().showToast(activity, result.getMsg(), "");
            }
        } else {
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
        }
    }

    @Override
    protected TradeNoResult doInBackground(Void... params) {
        return queryOrder(params);
    }

    @Override
    protected void onPostExecute(TradeNoResult result) {
        showQueryResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // An already showing dialog is reused, so when two tasks overlap, the first to finish
        // dismisses it for both.
        if (activity.progressDialog == null
                || !activity.progressDialog.isShowing()) {
            activity.progressDialog = ProgressDialog.show(activity,
                    "", "请稍候");
            activity.progressDialog.setCancelable(false);
        }
    }
}
