/*
 * Computes the withdrawal fee for the amount typed in WithdrawActivity and shows the fee and the
 * amount left after it. doInBackground calls computeFee, which sends priceEdit's text, the channel
 * code and the user's terminal id to calculateFee, and onResult passes the AmountResult to
 * applyFee. activity.calcResult is kept only when the fee fits within the amount, and it is
 * cleared on every failure path except code 29.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.util.Log;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import java.math.BigDecimal;

import org.json.JSONException;

/**
 * 提取现金预计算异步任务。
 */
class WithdrawPrecheckTask extends AnimDialogTask {
    final WithdrawActivity activity;

    public WithdrawPrecheckTask(WithdrawActivity withdrawActivity, Activity goAct, int loadingResImg, int failResImg, boolean dismissAfterResult) {
        // dismissAfterResult goes to AnimDialogTask's four-argument constructor, while the other
        // tasks here use the three-argument one.
        super(goAct, loadingResImg, failResImg, dismissAfterResult);
        activity = withdrawActivity;
    }

    public AmountResult computeFee(Void... params) {
        if (activity.payApi == null)
            activity.payApi = AppEnv.getInstance().payApi;
        AmountResult result = null;
        try {
            // The amount is taken from priceEdit's text at the moment the request runs.
            result = activity.payApi.calculateFee(activity.priceEdit.getText()
                    .toString(), activity.channelCode, AppEnv.getInstance().user.getTermId());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 显示结果check。
    public void applyFee(AmountResult pResult) {
        if (pResult == null || pResult.code == -1) {
            // Clearing calcResult and feeText keeps an earlier fee from staying on screen after a
            // failed calculation.
            activity.calcResult = null;
            activity.feeText.setText("");
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getResources().getString(
                            R.string.load_fail_com_lanlador_framework_pay),
                    new Object[] { "" });
        } else {
            if (pResult.isSuccess()) {
                activity.calcResult = pResult;
                BigDecimal extraBalance;
                // priceEdit is read again here, so the subtraction uses the field's current text,
                // which must parse as a number or Double.valueOf throws NumberFormatException.
                double preExtraBalance = Double.valueOf(activity.priceEdit
                        .getText().toString())
                        - Double.valueOf(activity.calcResult.getAmount()
                        .toString());
                // The difference is rounded half up to two places: price "100" and fee "0.35" give
                // 99.65, shown through doubleValue as "99.65", and 99.50 would show as "99.5".
                // Price "1" with fee "2" gives -1.00.
                extraBalance = new BigDecimal(preExtraBalance).setScale(2,
                        BigDecimal.ROUND_HALF_UP);
                Log.i("手续费", activity.priceEdit
                        .getText().toString()
                        + "-"
                        + activity.calcResult.getAmount()
                        .toString()
                        + "+"
                        + extraBalance.doubleValue());
                // A negative remainder means the fee exceeds the amount, so the result is
                // discarded just like a failed calculation.
                if (extraBalance.doubleValue() < 0.0) {
                    activity.calcResult = null;
                    activity.feeText.setText("");
                    UiEnv.getInstance().showToast(activity, "提现金额不能小于手续费！", new Object[]{""});
                } else {
                    activity.feeText.setText(activity.calcResult
                            .getAmount());
                    activity.ownMoneyText.setText(String
                            .valueOf(extraBalance.doubleValue()));
                }
            } else if (pResult.code == 29) {
                // Code 29 opens page 1 and leaves calcResult and feeText as they were.
                UiEnv.getInstance().openPage(1, null);
            } else {
                activity.calcResult = null;
                activity.feeText.setText("");
                UiEnv.getInstance().showToast(activity, pResult.getMsg(),
                        new Object[] { "" });
            }
        }
    }

    @Override
    public void onResult(Object pResult) {
        this.applyFee((AmountResult) pResult);
    }

    @Override
    public Object doInBackground(Object... params) {
        return this.computeFee();
    }
}
