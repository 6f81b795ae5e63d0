/*
 * Creates the withdrawal order from WithdrawActivity's stored card info, amount and channel, then
 * opens page 24 with the order details. SameDayWithdrawTask starts it with activity.remark as its
 * only argument. doInBackground converts the arguments and calls submitWithdraw, which calls
 * createCashOrder, and onResult passes the OrderResult to handleSubmitResult.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 提交提现申请。
 */
class NextDayWithdrawTask extends AnimDialogTask {
    final WithdrawActivity activity;

    public NextDayWithdrawTask(WithdrawActivity withdrawActivity, Activity goAct, int loadingResImg, int failResImg) {
        super(goAct, loadingResImg, failResImg);
        activity = withdrawActivity;
    }

    public OrderResult submitWithdraw(String... params) {
        // payApi is filled from AppEnv only when missing and shared with the activity's other
        // tasks.
        if (activity.payApi == null)
            activity.payApi = AppEnv.getInstance().payApi;
        OrderResult result = null;
        try {
            // The fifth argument joins params[0] with the member id, so remark "abc" and member id
            // 1001 give "abc1001"; the fourth argument is the empty literal. withdrawInfo is the
            // CashInfo that BalanceQueryTask stored.
            result = activity.payApi
                    .createCashOrder(activity.withdrawInfo, String
                                    .valueOf(activity.amount),
                            activity.channelCode, "", params[0]
                                    + String.valueOf(AppEnv.getInstance().user.getMemberId()), String.valueOf(AppEnv.getInstance().user.getMemberId()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void handleSubmitResult(OrderResult result) {
        if (result == null || result.code == -1) {
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getString(R.string.load_fail_com_lanlador_framework_pay));
        } else {
            // isSuccess is tested before code 29, so any result that isSuccess accepts takes the
            // success path.
            if (result.isSuccess()) {
                Bundle data = new Bundle();
                data.putString("money", String.valueOf(activity.amount));
                data.putSerializable("cardinfo", activity.withdrawInfo);
                data.putString("trade_no", result.getTradeNo());
                // The fee text that WithdrawPrecheckTask wrote into feeText is passed on under
                // "charger" as displayed, not re-parsed.
                data.putString("charger", activity.feeText
                        .getText().toString());
                // This screen stays open after page 24 is opened.
                UiEnv.getInstance().openPage(24, data);
            } else if (result.code == 29) {
                UiEnv.getInstance().openPage(1, null);
            } else {
                UiEnv.getInstance().showToast(activity, result.msg);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        this.handleSubmitResult((OrderResult) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        // params must hold at least one String, or the copy or the params[0] read throws.
        return this.submitWithdraw(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
