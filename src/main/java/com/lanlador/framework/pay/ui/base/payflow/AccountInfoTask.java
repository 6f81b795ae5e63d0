/*
 * Loads the logged-in member's account on a background thread and shows it on the
 * AccountPayActivity. doInBackground calls loadAccount, and onResult hands the returned CashInfo
 * to showAccountInfo. Besides filling the balance and phone views, a successful load writes
 * memberId onto the activity and copies the result into the shared AppEnv user.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class AccountInfoTask extends
        AnimDialogTask<Void, Object, CashInfo> {
    final AccountPayActivity activity;

    public AccountInfoTask(AccountPayActivity activity,
                           Activity act, int msgId, int errormsg) {
        super(act, msgId, errormsg);
        this.activity = activity;
    }

    /**
     * Fills the activity's payApi from AppEnv when it is unset, so later calls through the
     * activity reuse it. A JSONException or MessageException is printed and null is returned,
     * which showAccountInfo shows as the load-failure toast.
     */
    public CashInfo loadAccount(Void... arg0) {
        CashInfo result = null;
        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // The member's id is sent as text.
            result = activity.payApi.getOAuthMember(AppEnv.getInstance().user.getMemberId() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void showAccountInfo(CashInfo result) {

        // Null and code -1 share one branch. Any code other than -1, 0 and 29 shows the server's
        // msg as a toast.
        if (result == null || result.code == -1) {
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getString(R.string.load_fail_com_lanlador_framework_pay));
        } else if (result.code == 0) {
            activity.balanceView.setText("￥" + result.getAmount());
            activity.accountView.setText(result.getPhone());
            // AccountPayTask sends the member id as the paying account.
            activity.memberId = String.valueOf(AppEnv.getInstance().user
                    .getMemberId());
            // update account info
            AppEnv.getInstance().user.copyFrom(result);

        } else if (result.getCode() == 29) {
            // Code 29 leaves the views untouched and opens page 1 with an empty bundle and 2336 as
            // the last argument.
            UiEnv.getInstance().openPageForResult(1, new Bundle(),
                    2336);
        } else {
            UiEnv.getInstance().showToast(activity, result.msg);
        }
    }

    @Override
    public void onResult(CashInfo result) {
        showAccountInfo(result);
    }

    @Override
    public CashInfo doInBackground(Void... params) {

        return loadAccount(params);
    }

}
