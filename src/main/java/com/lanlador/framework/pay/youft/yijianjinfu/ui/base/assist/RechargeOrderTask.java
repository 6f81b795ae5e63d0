/*
 * Submits the activity's rechargeModel as a phone-recharge order in the background and routes the
 * user by the result. onPreExecute shows a non-cancelable progress dialog stored on the activity,
 * and doInBackground calls fetchOrder. onPostExecute passes the TradeNoResult to showOrderResult,
 * which dismisses that dialog before opening the next page or showing a toast. rechargeType is
 * fixed at construction and only selects which page a successful order opens.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.TradeNoResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import org.json.JSONException;

class RechargeOrderTask extends AsyncTask {
    private int rechargeType;
    final PhoneRechargeActivity activity;

    RechargeOrderTask(PhoneRechargeActivity paramPhoneRechargeActivity, int paramInt) {
        this.activity = paramPhoneRechargeActivity;
        this.rechargeType = paramInt;
    }

    protected TradeNoResult fetchOrder(Void... paramVarArgs) {
        TradeNoResult tradeNoResult = null;
        // Fills the activity's payApi from the AppEnv singleton the first time, so later tasks on
        // the same activity reuse it.
        if (this.activity.payApi == null)
            this.activity.payApi = AppEnv.getInstance().payApi;
        try {
            tradeNoResult = this.activity.payApi.createPhoneRecharge(this.activity.rechargeModel);
            return tradeNoResult;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return tradeNoResult;
    }

    protected void showOrderResult(TradeNoResult paramTradeNoResult) {
        super.onPostExecute(paramTradeNoResult);
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        if ((paramTradeNoResult == null) || (paramTradeNoResult.getCode() == -1)) {
            BottomBarHolder.getInstance().showToast(this.activity, this.activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
            return;
        }
        if (paramTradeNoResult.isSuccess()) {
            // The next page receives the trade number, plus the model's amount converted with
            // String.valueOf under "pric".
            Bundle extras = new Bundle();
            extras.putString("trade_no", paramTradeNoResult.getTradeNo());
            extras.putString("pric", String.valueOf(this.activity.rechargeModel.getAmount()));
            if (this.rechargeType == 0) {
                BottomBarHolder.getInstance().openPage(35, extras);
                return;
            }
            BottomBarHolder.getInstance().openPage(34, extras);
            return;
        }
        // A failed result with code 29 opens page 1 with no extras instead of showing the message.
        if (paramTradeNoResult.getCode() == 29) {
            BottomBarHolder.getInstance().openPage(1, null);
            return;
        }
        BottomBarHolder.getInstance().showToast(this.activity, paramTradeNoResult.getMsg(), new Object[]{""});
    }

    @Override
    protected Object doInBackground(Object... paramVarArgs) {
        // Task parameters are ignored, because everything comes from the activity.
        return fetchOrder(new Void[0]);
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        showOrderResult((TradeNoResult) paramObject);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.activity.progressDialog == null || !this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog = ProgressDialog.show(this.activity, "", "请稍候");
            this.activity.progressDialog.setCancelable(false);
        }
    }
}
