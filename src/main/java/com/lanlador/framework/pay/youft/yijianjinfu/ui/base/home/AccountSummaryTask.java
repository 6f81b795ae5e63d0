/*
 * Does the same member fetch for the home screen, through the home screen's API handle. On success
 * (code 0) the answer is copied into AppEnv's shared user and home redraws its identify state. A
 * null answer or a non-zero code leaves both unchanged.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.CashInfo;

import org.json.JSONException;

/**
 * Reloads the logged-in member (name, card, authentication state) and shows the state on home.
 */
class AccountSummaryTask extends AsyncTask<Void, Void, CashInfo> {
    final HomeActivity activity;

    AccountSummaryTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected CashInfo doInBackground(Void... params) {
        // Lazily filled from AppEnv; NoticeLoadTask fills and uses the same handle.
        if (activity.appSession == null) {
            activity.appSession = AppEnv.getInstance().payApi;
        }
        try {
            return activity.appSession.getEnjoyfinMemberInfo(AppEnv.getInstance().user.getMemberId() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        // Errors end here with null, which onPostExecute skips.
        return null;
    }

    @Override
    protected void onPostExecute(CashInfo info) {
        if (info != null && info.code == 0) {
            AppEnv.getInstance().user.copyFrom(info);
            activity.updateIdentifyState();
        }
    }
}
