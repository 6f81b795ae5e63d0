/*
 * Fetches and shows the transfer fee for the current amount. doInBackground calls
 * PayApi.calculateFee with the amount text, the fixed string "1100" and the user's name. onResult
 * then updates the activity's feeResult and its fee and total views. The total is the entered
 * amount plus the returned fee, added as BigDecimal. SubmitClickListener checks that total against
 * the balance, and TransferTask sends it.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.app.Activity;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.widget.AnimDialogTask;

import java.math.BigDecimal;

import org.json.JSONException;

class FeeTask extends AnimDialogTask {
    final AccountTransferActivity activity;

    public FeeTask(AccountTransferActivity activity, Activity context, int displayResId,
            int failResId, boolean display) {
        super(context, displayResId, failResId, display);
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object... params) {
        return queryFee((Void[]) params);
    }

    public AmountResult queryFee(Void... params) {
        AmountResult purchaseResult = null;
        // Sets the shared apiService if no earlier task has done so.
        if (activity.apiService == null) {
            activity.apiService = AppEnv.getInstance().payApi;
        }
        try {

            // JSON or message exceptions are only logged and leave the result null, which showFee
            // treats as a load failure.
            purchaseResult = activity.apiService.calculateFee(activity.amountInput.getText()
                    .toString(), "1100",
                    AppEnv.getInstance().user.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return purchaseResult;
    }

    @Override
    public void onResult(Object obj) {
        AmountResult feeResult = (AmountResult) obj;
        showFee(feeResult);
    }

    public void showFee(AmountResult feeResult) {
        // Null or code -1 both mean the request failed: the quote, fee and total are cleared and
        // the generic load-fail string is shown.
        if (feeResult == null || feeResult.code == -1) {
            activity.feeResult = null;
            activity.feeView.setText("");
            activity.totalView.setText("");
            UiEnv.getInstance().showToast(activity,
                    activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), "");
        } else {
            if (feeResult.isSuccess()) {
                activity.feeResult = feeResult;
                activity.feeView.setText(activity.feeResult.getAmount());
                try {
                    // BigDecimal keeps the decimal digits exact: an amount of "100.5" plus a fee
                    // of "0.25" shows a total of "100.75".
                    BigDecimal amount = new BigDecimal(activity.amountInput.getText().toString());
                    BigDecimal fee = new BigDecimal(activity.feeResult.getAmount());
                    amount = amount.add(fee);
                    activity.totalView.setText(amount.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    UiEnv.getInstance().showToast(activity, "返回不合理的金额");
                }
            } else {
                // Code 29 opens page 1 and, unlike the other failures, leaves the quote and views
                // untouched.
                if (feeResult.code == 29) {

                    UiEnv.getInstance().openPage(1, null);
                } else {
                    activity.feeResult = null;
                    activity.feeView.setText("");
                    activity.totalView.setText("");
                    UiEnv.getInstance().showToast(activity, feeResult.getMsg(), "");
                }
            }
        }
    }
}
