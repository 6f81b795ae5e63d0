/*
 * Fetches the signed-in member's account data in the background and shows the balance on
 * PrsnPayFundActivity. queryBalance calls getOAuthMember with the member id and returns null if
 * the call throws. showBalance then branches on the result's code. Code 0 stores and displays the
 * amount and copies the data into the shared user object. Other outcomes only toast or open
 * another page.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class PrsnPayFundBalanceTask extends AnimDialogTask
{

    /**
     * The owning screen. The task reads and writes its package-visible payApi, balance and
     * accountBalanceText fields.
     */
    final PrsnPayFundActivity activity;

    public PrsnPayFundBalanceTask(PrsnPayFundActivity activity, Activity context,
            int messageRID, int errorMessageRID)
    {
        super(context, messageRID, errorMessageRID);
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object... params)
    {
        return queryBalance();
    }

    public CashInfo queryBalance(Void... params)
    {
        CashInfo cashInfo = null;
        // The API client is taken from AppEnv only when the activity has none yet, so a client
        // already on the activity is reused.
        if (activity.payApi == null)
        {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        try
        {
            // Appending "" gives the member id's string form, e.g. 1024 becomes "1024".
            cashInfo = activity.payApi.getOAuthMember(AppEnv.getInstance().user.getMemberId()
                    + "");
        } catch (JSONException e)
        {
            // Either exception leaves cashInfo null, which showBalance reports with the
            // load-failure toast.
            e.printStackTrace();
        } catch (MessageException e)
        {
            e.printStackTrace();
        }
        return cashInfo;
        
    }

    @Override
    public void onResult(Object result)
    {

        showBalance((CashInfo) result);
    }

    /**
     * 
     * 账户余额数据
     */
    public void showBalance(CashInfo cashInfo)
    {
        if (cashInfo == null || cashInfo.code == -1)
        {
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getString(R.string.load_fail_com_lanlador_framework_pay));
        } else
        {
            if (cashInfo.code == 0)
            {
                activity.balance = cashInfo.getAmount();
                activity.accountBalanceText.setText("￥" + cashInfo.getAmount());
                AppEnv.getInstance().user.copyFrom(cashInfo);
            } else if (cashInfo.code == 29)
            {
                // Code 29 opens page 1 for a result with request code 2336; the balance field and
                // text stay as they were.
                UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
            } else
            {
                UiEnv.getInstance().showToast(activity, cashInfo.msg);
            }
        }
    }
}
