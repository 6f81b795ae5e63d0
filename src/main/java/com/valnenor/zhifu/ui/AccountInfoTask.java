/*
 * Background task that loads the current member's account record for FacetofaceGetFundActivity.
 * doInBackground calls queryAccountInfo, which borrows the pay API from AppEnv when the activity
 * has none and calls getOAuthMember with the member id; onResult passes the outcome to
 * onAccountInfoResult. A code of 0 copies the record into the global user, and other outcomes
 * toast or open page 1.
 */
package com.valnenor.zhifu.ui;

import android.app.Activity;
import android.os.Bundle;

import com.valnenor.zhifu.R;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class AccountInfoTask extends AnimDialogTask {
    final FacetofaceGetFundActivity activity;

    public AccountInfoTask(FacetofaceGetFundActivity fundActivity, Activity context, int messageId, int errorId) {
        super(context, messageId, errorId);
        this.activity = fundActivity;
    }

    /**
     * Fetches the cash info for the current user id. JSON or message errors come back as null.
     */
    public CashInfo queryAccountInfo(Void... params) {
        if (this.activity.payApi == null) {
            this.activity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            return this.activity.payApi.getOAuthMember(new StringBuilder().append(AppEnv.getInstance().user.getMemberId()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (MessageException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public void onAccountInfoResult(CashInfo result) {
        // Null is tested before code, so a failed query shows the network-failure toast without
        // reading code from null.
        if (result == null || result.code == -1) {
            UiEnv.getInstance().showToast(this.activity, this.activity.getString(R.string.net_fail));
        } else if (result.code == 0) {
            // Only the global user is updated, and the activity itself keeps no copy of the
            // record.
            AppEnv.getInstance().user.copyFrom(result);
        } else if (result.code == 29) {
            // Code 29 opens screen 1 for a result with request code 2336 and an empty bundle.
            final Bundle type = new Bundle();
            UiEnv.getInstance().openPageForResult(1, type, 2336);
        } else {
            // Any other code shows the server's msg.
            UiEnv.getInstance().showToast(this.activity, result.msg);
        }
    }

    @Override
    public void onResult(Object result) {
        onAccountInfoResult((CashInfo) result);
    }

    @Override
    public Object doInBackground(Object... arg0) {
        return queryAccountInfo((Void[]) arg0);
    }
}
