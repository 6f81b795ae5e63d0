/*
 * Submits the recharge order off the main thread and routes the answer. onPreExecute shows the
 * screen's progress dialog, doInBackground calls submitOrder, and onPostExecute hands the result
 * to onOrderResult, which dismisses the dialog and picks a toast or the next page. payType decides
 * that page: 0 comes from the card path, 1 from the account path.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.telrecharge;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.TradeResult;

import org.json.JSONException;

class TelRechargeOrderTask extends AsyncTask<Void, Void, TradeResult> {
    private int payType;
    final TelRechargeOrderActivity activity;

    TelRechargeOrderTask(TelRechargeOrderActivity activity, int payType) {
        this.activity = activity;
        this.payType = payType;
    }

    protected TradeResult submitOrder(Void... params) {
        TradeResult result = null;
        // Reuses the screen's service once it is set, so later submits skip the AppEnv lookup.
        if (activity.orderService == null) {
            activity.orderService = AppEnv.getInstance().payApi;
        }
        try {
            return activity.orderService.createBroadBandOrder(activity.rechargeInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        // Either exception leaves null, which onOrderResult reports as a load failure.
        return result;
    }

    protected void onOrderResult(TradeResult result) {
        super.onPostExecute(result);
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // Null and code -1 share the generic failure toast; only a result that is not a success
        // and has another code reaches the last branch.
        if (result == null || result.getCode() == -1) {
            UiEnv.getInstance()
                    .showToast(activity, activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay),
                            new Object[] { "" });
        } else if (result.isSuccess()) {
            Bundle bundle = new Bundle();
            bundle.putString("trade_no", result.getTradeNo());
            // Passes the record's amount text, e.g. "100", under the key "pric".
            bundle.putString("pric", String.valueOf(activity.rechargeInfo.getAmount()));

            if (payType == 0) {
                UiEnv.getInstance().openPage(35, bundle);
            } else {
                UiEnv.getInstance().openPage(34, bundle);
            }
        } else {
            // Code 29 opens page 1 instead of showing a toast; every other failure shows the
            // result's own message.
            if (result.getCode() == 29) {
                UiEnv.getInstance().openPage(1, null);
            } else {
                UiEnv.getInstance().showToast(activity, result.getMsg(), new Object[] { "" });
            }
        }

    }

    @Override
    protected TradeResult doInBackground(Void... params) {
        return submitOrder(params);
    }

    @Override
    protected void onPostExecute(TradeResult result) {
        onOrderResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only creates a dialog if none is showing, so overlapping tasks do not stack dialogs; it
        // cannot be cancelled and stays until onOrderResult or the screen's onDestroy dismisses it.
        if (activity.progressDialog == null
                || !activity.progressDialog.isShowing()) {
            activity.progressDialog = ProgressDialog.show(activity, "", "请稍候");
            activity.progressDialog.setCancelable(false);
        }
    }
}
