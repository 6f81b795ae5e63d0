/*
 * Submits an order through paymentHelper.createSuperInsert for the super transfer order screen and
 * handles the reply the way the card order task does. It shows a wait dialog before the request,
 * then opens page 35 with the trade number on success, opens page 1 for code 29, or shows a toast
 * with the message or the load-failure string.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderResult;

class SuperBankcardTransferOrderTask extends AsyncTask {
    final SuperBankcardTransferOrderActivity activity;

    SuperBankcardTransferOrderTask(SuperBankcardTransferOrderActivity superBankcardTransferOrderActivity) {
        this.activity = superBankcardTransferOrderActivity;
    }

    /**
     * paymentHelper is taken from AppEnv's payApi on first use. The third argument is the fixed
     * string "0.0", and the other arguments come from cardInfo in this order: swap money, Fkname,
     * Tel, IdCard, Branch, CardNumber, Shoukname.
     */
    protected OrderResult requestTransfer(Void... voids) {
        // Because the result starts as null, any caught exception leaves null as the return value,
        // and showResult reports that with the load-failure string.
        OrderResult orderResult = null;
        if (this.activity.paymentHelper == null) {
            this.activity.paymentHelper = AppEnv.getInstance().payApi;
        }
        try {
            orderResult = this.activity.paymentHelper.createSuperInsert(String.valueOf(this.activity.cardInfo.getSwapMoney()), this.activity.cardInfo.getFkname(), "0.0", this.activity.cardInfo.getTel(), this.activity.cardInfo.getIdCard(), this.activity.cardInfo.getBranch(), this.activity.cardInfo.getCardNumber(), this.activity.cardInfo.getShoukname());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (com.lanlador.framework.http.MessageException e) {
            e.printStackTrace();
        }
        return orderResult;
    }

    protected Object doInBackground(Object[] objArr) {
        return requestTransfer((Void[]) objArr);
    }

    protected void showResult(OrderResult orderResult) {
        super.onPostExecute(orderResult);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (orderResult != null) {
            if (orderResult.isSuccess()) {
                Bundle bundle = new Bundle();
                // The total string is passed on unchanged from the "allmoney" extra, together with
                // the card number and the returned trade number.
                bundle.putString("pric", this.activity.extras.getString("allmoney"));
                bundle.putString("cardnumber", String.valueOf(this.activity.cardInfo.getCardNumber()));
                bundle.putString("trade_no", orderResult.getTradeNo());
                bundle.putBoolean("FLAG_UN_STAY_REPAY_BILL", true);
                System.out.println(orderResult.toString());
                UiEnv.getInstance().openPage(35, bundle);
                return;
            } else if (orderResult.getCode() == 29) {
                // Code 29 opens page 1 with no extras and skips the message toast.
                UiEnv.getInstance().openPage(1, null);
                return;
            } else {
                UiEnv.getInstance().showToast(this.activity, orderResult.getMsg(), "");
                return;
            }
        }
        // This line is reached only when the result is null, which means the request threw.
        UiEnv.getInstance().showToast(this.activity, this.activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), "");
    }

    protected void onPostExecute(Object obj) {
        showResult((OrderResult) obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Shares the screen's one non-cancelable dialog between overlapping runs.
        if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
            activity.progressDialog = ProgressDialog.show(this.activity.activityContext, "", "\u8bf7\u7a0d\u5019");
            activity.progressDialog.setCancelable(false);
        }
    }
}
