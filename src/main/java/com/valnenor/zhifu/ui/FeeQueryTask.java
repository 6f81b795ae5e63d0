/*
 * Background fee lookup for the amount typed in FacetofaceGetFundActivity. doInBackground runs
 * queryFee, and onResult passes its answer to onFeeResult. onFeeResult keeps feeInfo and
 * amountLabel in step: both are set from the result on success, both are cleared on failure or an
 * error code, and both are left untouched when code 29 opens page 1.
 */
package com.valnenor.zhifu.ui;

import android.app.Activity;

import com.valnenor.zhifu.R;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class FeeQueryTask extends AnimDialogTask {
    final FacetofaceGetFundActivity activity;

    public FeeQueryTask(FacetofaceGetFundActivity fundActivity, Activity context, int messageId, int errorId, boolean dismissAfterResult) {
        super(context, messageId, errorId, dismissAfterResult);
        this.activity = fundActivity;
    }

    /**
     * Asks for the fee on the current amount using type "3126" and the current terminal id. Errors
     * are turned into null.
     */
    public AmountResult queryFee(Void... params) {
        // The API object is created lazily from the global environment the first time it is
        // needed.
        if (this.activity.payApi == null) {
            this.activity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            return this.activity.payApi.calculateFee(this.activity.amountText.getText().toString(), "3126", AppEnv.getInstance().user.getTermId());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (MessageException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public void onFeeResult(AmountResult result) {
        // A null result or code -1 is treated as a network failure, and any fee shown is cleared.
        if (result == null || result.code == -1) {
            this.activity.feeInfo = null;
            this.activity.amountLabel.setText("");
            UiEnv.getInstance().showToast(this.activity, this.activity.getResources().getString(R.string.net_fail), new Object[]{""});
        } else if (result.isSuccess()) {
            this.activity.feeInfo = result;
            // The label shows the stored result's getAmount() text.
            this.activity.amountLabel.setText(this.activity.feeInfo.getAmount());
        } else if (result.code == 29) {
            // openPage is called with no bundle and not for a result, unlike the account task's
            // code 29 branch.
            UiEnv.getInstance().openPage(1, null);
        } else {
            // Other codes clear the fee just as a failure does but toast the server's message.
            this.activity.feeInfo = null;
            this.activity.amountLabel.setText("");
            UiEnv.getInstance().showToast(this.activity, result.getMsg(), new Object[]{""});
        }
    }

    @Override
    public void onResult(Object result) {
        onFeeResult((AmountResult) result);
    }

    @Override
    public Object doInBackground(Object... arg0) {
        return queryFee((Void[]) arg0);
    }
}
