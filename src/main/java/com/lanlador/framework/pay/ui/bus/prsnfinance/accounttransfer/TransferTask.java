/*
 * Submits the transfer and opens the result page. doInBackground calls PayApi.createTransfer with
 * the typed amount, the fee-inclusive total, the reason text and the user's uid twice as strings.
 * It also passes the user's name and token and the recipient's phone from targetAccount. onResult
 * routes on the returned OrderTrade. It is started from ConfirmTransferListener, after
 * TargetAccountTask has set targetAccount.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class TransferTask extends AnimDialogTask {

    final AccountTransferActivity activity;

    public TransferTask(AccountTransferActivity activity, Activity context, int displayResId,
            int failResId) {
        super(context, displayResId, failResId);
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object... params) {
        return submitTransfer((Void[]) params);
    }

    public OrderTrade submitTransfer(Void... params) {
        if (activity.apiService == null) {
            activity.apiService = AppEnv.getInstance().payApi;
        }
        OrderTrade orderResult = null;
        try {
            // Every value is read from the views at submit time, so the total sent is the one
            // FeeTask last displayed; each StringBuilder wrapper only yields the uid's string
            // form.
            orderResult = activity.apiService.createTransfer(activity.amountInput.getText()
                    .toString(), activity.totalView.getText().toString(),
                    activity.reasonView.getText().toString(),
                    new StringBuilder(String.valueOf(AppEnv
                            .getInstance().user.getUid())).toString(),
                    new StringBuilder(String.valueOf(AppEnv.getInstance().user.getUid()))
                            .toString(),
                    AppEnv.getInstance().user.getName(),
                    AppEnv.getInstance().user.getToken(), activity.targetAccount.getPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return orderResult;
    }

    @Override
    public void onResult(Object obj) {
        OrderTrade orderResult = (OrderTrade) obj;
        handleTransferResult(orderResult);
    }

    public void handleTransferResult(OrderTrade transferResult) {
        // Null or code -1 means the call failed: the generic load-fail toast is shown and the
        // screen stays.
        if (transferResult == null || transferResult.code == -1) {
            UiEnv.getInstance().showToast(activity,
                    activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), "");
        } else {
            if (transferResult.isSuccess()) {
                Bundle b = new Bundle();
                // On success, the trade number and the paid total, read from the total view under
                // the key "pric", go to page 34.
                b.putString("trade_no", transferResult.getTradeNo());
                b.putString("pric", activity.totalView.getText().toString());
                UiEnv.getInstance().openPage(34, b);
            } else {
                // Code 29 opens page 1; any other failure shows the server's message.
                if (transferResult.code == 29) {

                    UiEnv.getInstance().openPage(1, null);
                } else {

                    UiEnv.getInstance().showToast(activity, transferResult.getMsg());
                }

            }
        }

    }
}
