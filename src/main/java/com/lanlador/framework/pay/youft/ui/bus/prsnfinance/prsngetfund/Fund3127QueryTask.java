/*
 * Loads the signed-in member's account and card details, but for a Single3126PrsnGetFundActivity
 * owner. The background step calls getOAuthMember with the member id as text. On code 0, the UI
 * step copies the result into the shared AppEnv user, then fills branchView, nameView and
 * cardNoView from that user's card, masking the holder name and card number through PayUtils.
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

class Fund3127QueryTask extends AnimDialogTask<Void, Void, CashInfo> {
    final Single3126PrsnGetFundActivity owner;

    public Fund3127QueryTask(Single3126PrsnGetFundActivity owner, Activity activity, int loadingStr, int failStr) {
        super(activity, loadingStr, failStr);
        this.owner = owner;
    }

    public CashInfo queryFund(Void ... params) {
        CashInfo cashInfo = null;
        if(this.owner.payApi == null) {
            this.owner.payApi = AppEnv.getInstance().payApi;
        }

        try {
            // Concatenating with "" turns the numeric member id into its decimal text. A caught
            // exception is only printed and leaves the result null.
            cashInfo = this.owner.payApi.getOAuthMember("" + AppEnv.getInstance().user.getMemberId());
        }
        catch(MessageException e1) {
            e1.printStackTrace();
        }
        catch(JSONException e2) {
            e2.printStackTrace();
        }
        return cashInfo;
    }

    public void handleFundResult(CashInfo result) {
        if(result == null || result.code == -1) {
            UiEnv.getInstance().showToast(this.owner, this.owner.getString(R.string.load_fail_com_lanlador_framework_pay));
        }
        else {
            if(result.code == 0) {
                // The user is updated first because the views below read the card back from
                // AppEnv, not from result.
                AppEnv.getInstance().user.copyFrom(result);
                this.owner.branchView.setText(AppEnv.getInstance().user.getCard().getCardname());
                this.owner.nameView.setText(PayUtils.maskName(AppEnv.getInstance().user.getCard().getCardholder()));
                this.owner.cardNoView.setText(PayUtils.maskCardNumber(AppEnv.getInstance().user.getCard().getCardNumber()));
            }
            else if(result.code == 29) {
                // Code 29 opens page 1 with an empty bundle and request code 2336, and leaves the
                // card views unchanged.
                UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
            }
            else {
                // Other codes only toast result.msg; the views keep whatever they showed before.
                UiEnv.getInstance().showToast(this.owner, result.msg);
            }
        }
    }

    @Override
    public void onResult(CashInfo result) {
        this.handleFundResult(result);
    }

    @Override
    public CashInfo doInBackground(Void ... params) {
        return this.queryFund(params);
    }
}
