/*
 * Computes the fee for the entered amount under the fixed business code "3126". The background
 * step sends the amount text and the user's terminal id to calculateFee. The result step, on the
 * UI thread, either stores the result in the owner's feeResult and shows its amount in feeView, or
 * handles one of the failure cases. The owner's payApi is filled from AppEnv on first use, so
 * later tasks for the same owner reuse it.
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

class Check3126Task extends AnimDialogTask<Void, Void, AmountResult> {
    final Single3126PrsnGetFundActivity owner;

    public Check3126Task(Single3126PrsnGetFundActivity owner, Activity activity, int loadingStr, int failStr, boolean showFirst) {
        super(activity, loadingStr, failStr, showFirst);
        this.owner = owner;
    }

    /**
     * Called from doInBackground. A MessageException or JSONException is only printed, so the
     * method then returns null.
     */
    public AmountResult checkRecord(Void ... params) {
        AmountResult amountResult = null;
        if(this.owner.payApi == null) {
            this.owner.payApi = AppEnv.getInstance().payApi;
        }

        try {
            amountResult = this.owner.payApi.calculateFee(this.owner.amountEdit.getText().toString(), "3126", AppEnv.getInstance().user.getTermId());
        }
        catch(MessageException e1) {
            e1.printStackTrace();
        }
        catch(JSONException e2) {
            e2.printStackTrace();
        }
        return amountResult;
    }

    public void handleCheckResult(AmountResult result) {
        // Null (any caught exception) and code -1 share one path. The fee is cleared so no earlier
        // value stays in place, and a generic load-failure toast is shown.
        if(result == null || result.code == -1) {
            this.owner.feeResult = null;
            this.owner.feeView.setText("");
            UiEnv.getInstance().showToast(this.owner, this.owner.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), new Object[]{ "" });
        }
        else {
            if(result.isSuccess()) {
                this.owner.feeResult = result;
                this.owner.feeView.setText(this.owner.feeResult.getAmount());
            }
            else if(result.code == 29) {
                UiEnv.getInstance().openPage(1, null);
            }
            else {
                // Any other non-success code clears the fee and shows the server's own message.
                this.owner.feeResult = null;
                this.owner.feeView.setText("");
                UiEnv.getInstance().showToast(this.owner, result.getMsg(), new Object[]{ "" });
            }
        }
    }

    @Override
    public void onResult(AmountResult result) {
        this.handleCheckResult(result);
    }

    @Override
    public AmountResult doInBackground(Void ... params) {
        return this.checkRecord(params);
    }
}
