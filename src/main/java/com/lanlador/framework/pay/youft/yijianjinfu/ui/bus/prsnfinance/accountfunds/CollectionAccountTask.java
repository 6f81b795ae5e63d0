/*
 * Background task that fetches the current member's cash information and feeds it to
 * InstantCollectionActivity. doInBackground calls queryAccount, which borrows the pay API from
 * AppEnv when the activity has none and asks getEnjoyfinMemberInfo for the member id; onResult
 * hands the result to showAccount. showAccount decides by code: null or -1 toasts a load failure,
 * 0 fills the activity, its views and the global user, 29 opens page 1 for a result, and any other
 * code toasts the server's msg.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * Loads the member's withdrawable balance and bank card, which the submit listener needs before
 * any withdrawal.
 */
class CollectionAccountTask extends AnimDialogTask {
    final InstantCollectionActivity activity;

    public CollectionAccountTask(InstantCollectionActivity paramAccountFundsActivity, Activity paramActivity, int paramInt1, int paramInt2)
    {
        super(paramActivity, paramInt1, paramInt2);
        this.activity = paramAccountFundsActivity;
    }

    /**
     * Returns null when the service throws, and showAccount reports that as a load failure.
     */
    public CashInfo queryAccount(Void... paramArrayOfVoid)
    {
        CashInfo cashInfo = null;
        // The borrowed API is stored on the activity, so later tasks on it, such as the fee query,
        // find it already set.
        if (this.activity.payApi == null)
            this.activity.payApi = AppEnv.getInstance().payApi;
        try{
            cashInfo = this.activity.payApi.getEnjoyfinMemberInfo(new StringBuilder().append(AppEnv.getInstance().user.getMemberId()).toString());
        }catch (JSONException e)
        {
            e.printStackTrace();
        }catch (MessageException e)
        {
            e.printStackTrace();
        }
        return cashInfo;
    }

    /**
     * Null is tested before code, so a failed query never has its code read.
     */
    public void showAccount(CashInfo paramCardInfo)
    {
        // Only code 0 sets cash info, so any other outcome leaves submit blocked with a
        // member-info failure message.
        if ((paramCardInfo == null) || (paramCardInfo.code == -1))
            UiEnv.getInstance().showToast(this.activity, this.activity.getString(R.string.load_fail_com_lanlador_framework_pay));
        else if (paramCardInfo.code == 0)
        {
            // Setting cashInfo is what clears the submit listener's first check. On the bank line
            // below, a bank name B with a card number ending 5678 shows as "B(5678)", while a card
            // number of four or fewer characters, such as "123", shows whole as "B(123)".
            this.activity.cashInfo = paramCardInfo;
            // bank name followed by the last four digits of the card number
            this.activity.bankNameView.setText(new StringBuilder(String.valueOf(paramCardInfo.getBankName())).append(paramCardInfo.getCardNo().length() > 4 ? "("+paramCardInfo.getCardNo().subSequence(paramCardInfo.getCardNo().length()-4, paramCardInfo.getCardNo().length())+")" : "("+paramCardInfo.getCardNo()+")").toString());
            // This balance is the upper limit the submit listener checks the amount against.
            this.activity.tipView.setText("可提现金额：" + paramCardInfo.getToCashAmount());
            // The member object receives the same cash info instance that the activity holds.
            AppEnv.getInstance().user.copyFrom(paramCardInfo);
        }
        else
        {
            if (paramCardInfo.code == 29)
            {
                // Unlike the other tasks, code 29 here opens page 1 for a result with request code
                // 2336, so the caller can react when it returns.
                UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
                // Returning here means no toast appears over the opened page.
                return;
            }
            UiEnv.getInstance().showToast(this.activity, paramCardInfo.msg);
        }
    }

    @Override
    public void onResult(Object paramObject)
    {
        showAccount((CashInfo)paramObject);
    }

    @Override
    public Object doInBackground(Object[] paramArrayOfObject)
    {
        return queryAccount(new Void[0]);
    }
}
