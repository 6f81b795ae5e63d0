/*
 * Asks the server, in the background, for the fee on the entered amount under code 3043 and the
 * user's terminal id. The outcome is written to the activity's feeInfo and feeView. The task is
 * started by Quick3043ValidateRunnable after the amount stops changing, and the cancel flag is
 * handed to AnimDialogTask.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class Quick3043QueryTask extends AnimDialogTask<Void, Void, AmountResult> {
    final Single3043QuickPrsnGetFundActivity activity;

    public Quick3043QueryTask(Single3043QuickPrsnGetFundActivity activity, Activity act, int loadings, int loadfails, boolean isCanceled) {
        super(act, loadings, loadfails, isCanceled);
        this.activity = activity;
    }

    @Override
    public AmountResult doInBackground(Void... params) {
        AmountResult queryFee = null;
        // payApi is taken from AppEnv the first time any task on this activity needs it.
        if (this.activity.payApi == null) {
            this.activity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // A JSON or message exception is printed and leaves queryFee null, which onResult
            // treats the same as code -1.
            queryFee = this.activity.payApi.calculateFee(this.activity.amountEdit.getText().toString(), "3043", AppEnv.getInstance().user.getTermId());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e2) {
            e2.printStackTrace();
        }
        return queryFee;
    }

    @Override
    public void onResult(AmountResult feeInfo) {
        // On failure, feeInfo and the fee text are both cleared so no stale fee stays on screen.
        // Code 29 opens page 1 and leaves both as they were.
        if (feeInfo == null || feeInfo.code == -1) {
            this.activity.feeInfo = null;
            this.activity.feeView.setText("");
            UiEnv.getInstance().showToast(this.activity, this.activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), "");
        } else if (feeInfo.isSuccess()) {
            // feeInfo is stored before the text is set, so the view shows the stored result's
            // amount.
            this.activity.feeInfo = feeInfo;
            this.activity.feeView.setText(this.activity.feeInfo.getAmount());
        } else if (feeInfo.code == 29) {
            UiEnv.getInstance().openPage(1, null);
        } else {
            this.activity.feeInfo = null;
            this.activity.feeView.setText("");
            UiEnv.getInstance().showToast(this.activity, feeInfo.getMsg(), "");
        }
    }
}
