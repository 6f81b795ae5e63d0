/*
 * Fetches the current member's authorisation data for the gathering screen and merges it into the
 * shared user object. The background step fills payApi if it is unset and returns null on a JSON
 * or message error. Unlike the other gathering tasks, success here means code 0, checked directly.
 * Code 29 opens page 1 for a result with request code 2336, not as a plain page open.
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

class StatusTask extends AnimDialogTask<Void, Void, CashInfo> {

    final GatheringActivity activity;

    public StatusTask(GatheringActivity gatheringActivity, Activity activity,
                      int messageId, int errorId) {
        super(activity, messageId, errorId);
        this.activity = gatheringActivity;
    }

    @Override
    public CashInfo doInBackground(Void... arg0) {
        CashInfo cashInfo = null;
        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            cashInfo = activity.payApi.getOAuthMember(AppEnv.getInstance().user.getMemberId() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return cashInfo;

    }

    @Override
    public void onResult(CashInfo result) {
        // -1: request timed out, 29: session expired
        if (result != null
                && result.code != -1) {
            if (result.code == 0) {
                // The result is copied into the app-wide user object, which the other tasks read
                // member and terminal data from.
                AppEnv.getInstance().user.copyFrom(result);
            } else if (result.code == 29) {
                UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);

            } else {
                UiEnv.getInstance().showToast(activity, result.msg);
            }
        } else {
            UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
        }
    }

}
