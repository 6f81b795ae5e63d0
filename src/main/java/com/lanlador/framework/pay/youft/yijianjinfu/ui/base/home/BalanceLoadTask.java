package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.IdentityType;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import org.json.JSONException;

/**
 * The account centre's balance: the member's account amount (TYPE_REAL_IDENTITY) or, for a
 * merchant, the amount that can be withdrawn.
 */
class BalanceLoadTask extends AsyncTask<Void, Void, CashInfo> {
    final AccountCenterActivity activity;
    private final IdentityType accountType;

    BalanceLoadTask(AccountCenterActivity activity, IdentityType accountType) {
        this.activity = activity;
        this.accountType = accountType;
    }

    @Override
    protected CashInfo doInBackground(Void... params) {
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
        return null;
    }

    @Override
    protected void onPostExecute(CashInfo info) {
        if (info == null) {
            return;
        }
        if (info.code != 0) {
            BottomBarHolder.getInstance().showToast(activity, info.msg);
            return;
        }
        String amount = accountType == IdentityType.TYPE_MERCHANT ? info.getToCashAmount() : info.getAmount();
        activity.accountBalanceText.setText("￥" + AccountCenterActivity.moneyFormat.format(Double.parseDouble(amount)));
    }
}
