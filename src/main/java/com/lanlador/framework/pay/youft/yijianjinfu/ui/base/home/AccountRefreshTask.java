/*
 * Fetches the member for AppEnv's current member id on a background thread. Back on the UI thread,
 * a code-0 answer is copied into the shared user, the screen redraws its authentication state and
 * AvatarLoadTask is started. A failed call or a non-zero code changes nothing.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.CashInfo;

import org.json.JSONException;

/**
 * Reloads the logged-in member into AppEnv's user, then the account centre's authentication
 * state and head image (after an upload the head image URL is new).
 */
class AccountRefreshTask extends AsyncTask<Void, Void, CashInfo> {
    /**
     * Package-visible so that BalanceLoadTask, which reuses this fetch, can reach the screen's
     * fields.
     */
    final AccountCenterActivity activity;

    AccountRefreshTask(AccountCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected CashInfo doInBackground(Void... params) {
        // The screen's API handle is filled lazily from AppEnv, so the task works even if the
        // screen never set it.
        if (activity.payManager == null) {
            activity.payManager = AppEnv.getInstance().payApi;
        }
        try {
            return activity.payManager.getEnjoyfinMemberInfo(AppEnv.getInstance().user.getMemberId() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        // JSON and message errors are only printed; the null that follows makes onPostExecute do
        // nothing.
        return null;
    }

    @Override
    protected void onPostExecute(CashInfo info) {
        if (info != null && info.code == 0) {
            AppEnv.getInstance().user.copyFrom(info);
            activity.refreshAuthState();
            // The avatar reload is chained here, so it runs only after a successful refresh.
            new AvatarLoadTask(activity).execute(new Void[0]);
        }
    }
}
