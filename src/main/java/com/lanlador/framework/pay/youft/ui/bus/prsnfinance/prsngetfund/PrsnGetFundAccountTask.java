/*
 * Loads the signed-in member's account in the background and shows the bound card on the fund
 * screen. queryAccount runs through doInBackground and returns a CashInfo, or null when either
 * caught exception occurs. showAccount then branches on the code: it fills the card views, shows a
 * toast or opens a page. The task shares the activity's payApi field and fills it from AppEnv when
 * it is still null.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class PrsnGetFundAccountTask extends AnimDialogTask {
    /**
     * Screen whose payApi field, strings and card views this task reads and writes.
     */
    final PrsnGetFundActivity fundActivity;

    public PrsnGetFundAccountTask(PrsnGetFundActivity prsnGetFundActivity, Activity activity, int loadingMsg, int failMsg) {
        super(activity, loadingMsg, failMsg);
        this.fundActivity = prsnGetFundActivity;
    }

    public CashInfo queryAccount(Void... p) {
        CashInfo cashInfo = null;
        if (this.fundActivity.payApi == null) {
            this.fundActivity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // The member id is sent in its decimal string form.
            return this.fundActivity.payApi.getOAuthMember(new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return cashInfo;
        } catch (MessageException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public void showAccount(CashInfo cashInfo) {
        // A null result comes from either caught exception and gets the same load-failure toast as
        // code -1.
        if (cashInfo == null || cashInfo.code == -1) {
            UiEnv.getInstance().showToast(this.fundActivity, this.fundActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
        } else if (cashInfo.code == 0) {
            AppEnv.getInstance().user.copyFrom(cashInfo);
            // The card views are filled from AppEnv's user after copyFrom, not from cashInfo
            // directly.
            this.fundActivity.branchView.setText(AppEnv.getInstance().user.getCard().getCardname());
            this.fundActivity.nameView.setText(PayUtils.maskName(AppEnv.getInstance().user.getCard().getCardholder()));
            this.fundActivity.cardNoView.setText(PayUtils.maskCardNumber(AppEnv.getInstance().user.getCard().getCardNumber()));
        } else if (cashInfo.code == 29) {
            // Code 29 opens page 1 with an empty Bundle and request code 2336.
            UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
        } else {
            UiEnv.getInstance().showToast(this.fundActivity, cashInfo.msg);
        }
    }

    @Override
    public void onResult(Object result) {
        showAccount((CashInfo) result);
    }

    @Override
    public Object doInBackground(Object... p) {
        return queryAccount();
    }
}
