/*
 * Loads the current member's withdrawal account for WithdrawActivity and fills its card and amount
 * views. doInBackground calls queryBalance, which fetches a CashInfo through the activity's
 * payApi, and onResult casts what it receives and passes it to showBalance. A successful result is
 * stored in activity.withdrawInfo, which NextDayWithdrawTask later submits with the order.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class BalanceQueryTask extends AnimDialogTask {
    final WithdrawActivity activity;

    public BalanceQueryTask(WithdrawActivity withdrawActivity, Activity goAct, int loadingResImg, int failResImg) {
        super(goAct, loadingResImg, failResImg);
        activity = withdrawActivity;
    }

    public CashInfo queryBalance(Void... params) {
        // payApi is filled from AppEnv only when missing and written back to the activity, so the
        // other WithdrawActivity tasks reuse the same instance.
        if (activity.payApi == null)
            activity.payApi = AppEnv.getInstance().payApi;
        CashInfo pInfo = null;
        try {
            // Concatenating onto an empty string turns the member id into a String. JSON and
            // message errors are only printed and leave pInfo null, which showBalance reports as a
            // load failure.
            pInfo = activity.payApi.getOAuthMember(""
                    + AppEnv.getInstance().user.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return pInfo;
    }

    public void showBalance(CashInfo pInfo) {
        if (pInfo == null || pInfo.code == -1) {
            UiEnv.getInstance().showToast(activity,
                    activity.getString(R.string.load_fail_com_lanlador_framework_pay));
        } else {
            if (pInfo.code == 0) {
                // Storing the result here makes it the card info that NextDayWithdrawTask sends
                // with the order and passes on to page 24.
                activity.withdrawInfo = pInfo;
                activity.cardText.setText(pInfo.getBankName() + " "
                        + PayUtils.maskCardNumber(pInfo.getCardNo()));
                activity.priceEdit.setHint("余额" + pInfo.getToCashAmount() + "元");
                AppEnv.getInstance().user.copyFrom(pInfo);
            } else if (pInfo.code == 29) {
                // Code 29 opens page 1 with an empty Bundle and request code 2336 and leaves the
                // views untouched.
                UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
            } else {
                UiEnv.getInstance().showToast(activity, pInfo.msg);
            }

        }
    }

    @Override
    public void onResult(Object pInfo) {
        this.showBalance((CashInfo) pInfo);
    }

    @Override
    public Object doInBackground(Object... params) {
        return this.queryBalance();
    }
}
