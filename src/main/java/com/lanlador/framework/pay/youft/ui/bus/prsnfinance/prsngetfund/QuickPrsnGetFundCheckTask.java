/*
 * Asks the server for the fee on the amount in et_paymoney under the chosen collection type and
 * shows it in tv_shouxufei. queryFund runs in the background. It picks a fixed fee code from the
 * activity's index and calls calculateFee with the amount text and the user's term id.
 * showFundResult then either stores the result in feeInfo or clears feeInfo and tv_shouxufei.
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

class QuickPrsnGetFundCheckTask extends AnimDialogTask {
    final QuickPrsnGetFundActivity fundActivity;

    public QuickPrsnGetFundCheckTask(QuickPrsnGetFundActivity quickPrsnGetFundActivity, Activity activity, int loadingMsg, int failMsg, boolean showloading) {
        super(activity, loadingMsg, failMsg, showloading);
        this.fundActivity = quickPrsnGetFundActivity;
    }

    public AmountResult queryFund(Void... p) {
        AmountResult amountResult = null;
        if (this.fundActivity.payApi == null) {
            this.fundActivity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // The index maps to a code: 0 to "3020", 1 to "3027", 2 to "3028" and 3 to "3041", so
            // index 1 sends "3027". Any other index returns null, which is shown as a load
            // failure.
            if (this.fundActivity.index == 0) {
                return this.fundActivity.payApi.calculateFee(this.fundActivity.et_paymoney.getText().toString(), "3020", AppEnv.getInstance().user.getTermId());
            }
            if (this.fundActivity.index == 1) {
                return this.fundActivity.payApi.calculateFee(this.fundActivity.et_paymoney.getText().toString(), "3027", AppEnv.getInstance().user.getTermId());
            }
            if (this.fundActivity.index == 2) {
                return this.fundActivity.payApi.calculateFee(this.fundActivity.et_paymoney.getText().toString(), "3028", AppEnv.getInstance().user.getTermId());
            }
            if (this.fundActivity.index != 3) {
                return null;
            }
            amountResult = this.fundActivity.payApi.calculateFee(this.fundActivity.et_paymoney.getText().toString(), "3041", AppEnv.getInstance().user.getTermId());
            return amountResult;
        } catch (JSONException e) {
            e.printStackTrace();
            return amountResult;
        } catch (MessageException e2) {
            e2.printStackTrace();
        }
        return amountResult;
    }

    public void showFundResult(AmountResult result) {
        // A null result covers an out-of-range index and both caught exceptions.
        if (result == null || result.code == -1) {
            this.fundActivity.feeInfo = null;
            this.fundActivity.tv_shouxufei.setText("");
            UiEnv.getInstance().showToast(this.fundActivity, this.fundActivity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), new Object[]{""});
        } else if (result.isSuccess()) {
            this.fundActivity.feeInfo = result;
            this.fundActivity.tv_shouxufei.setText(this.fundActivity.feeInfo.getAmount());
        } else if (result.code == 29) {
            UiEnv.getInstance().openPage(1, null);
        } else {
            this.fundActivity.feeInfo = null;
            this.fundActivity.tv_shouxufei.setText("");
            UiEnv.getInstance().showToast(this.fundActivity, result.getMsg(), new Object[]{""});
        }
    }

    @Override
    public void onResult(Object result) {
        showFundResult((AmountResult) result);
    }

    @Override
    public Object doInBackground(Object... p) {
        return queryFund();
    }
}
