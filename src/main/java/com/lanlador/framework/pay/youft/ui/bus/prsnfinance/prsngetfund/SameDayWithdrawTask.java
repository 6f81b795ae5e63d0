/*
 * Checks the member's card for a withdrawal of activity.amount and chooses the next step: it
 * either creates the order at once through NextDayWithdrawTask or opens
 * CardNoIdentityListActivity. doInBackground calls queryCardStatus, which calls validateCard, and
 * onResult passes the ListResult to handleCardStatus. The arguments are converted to Strings but
 * not read.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.content.Intent;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.ListResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 提现前查询卡状态。
 */
class SameDayWithdrawTask extends AnimDialogTask {
    final WithdrawActivity activity;

    public SameDayWithdrawTask(WithdrawActivity withdrawActivity, Activity goAct, int loadingResImg, int failResImg) {
        super(goAct, loadingResImg, failResImg);
        activity = withdrawActivity;
    }

    public ListResult queryCardStatus(String... params) {
        if (activity.payApi == null)
            activity.payApi = AppEnv.getInstance().payApi;
        ListResult result = null;
        try {
            // Each StringBuilder wraps a value already turned into text by String.valueOf, so the
            // member id and the amount are sent as plain strings.
            result = activity.payApi.validateCard(
                    new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
                            .toString(),
                    new StringBuilder(String.valueOf(activity.amount))
                            .toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void handleCardStatus(ListResult result) {
        if (result == null || result.code == -1) {
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getString(R.string.load_fail_com_lanlador_framework_pay));
        } else {
            if (result.code == 0) {
                // A null list sends the order straight away; a non-null list, even an empty one,
                // opens the card list screen instead.
                if (result.getList() == null) {
                    // The activity is both the owner and goAct of the order task, and
                    // activity.remark becomes its only argument, which NextDayWithdrawTask joins
                    // with the member id.
                    new NextDayWithdrawTask(activity, activity, R.string.loading_com_lanlador_framework_pay,
                            R.string.load_fail_com_lanlador_framework_pay).execute(
                            activity.remark);
                } else {
                    Intent i = new Intent(activity,
                            CardNoIdentityListActivity.class);
                    // The list screen receives the amount as text under "price".
                    i.putExtra("price", new StringBuilder(String
                            .valueOf(activity.amount)).toString());
                    activity.startActivity(i);
                }
            } else if (result.code == 29) {
                // Code 29 opens page 1 and starts neither next step.
                UiEnv.getInstance().openPage(1, null);
            } else {
                UiEnv.getInstance().showToast(activity, result.msg);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        this.handleCardStatus((ListResult) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        return this.queryCardStatus(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
