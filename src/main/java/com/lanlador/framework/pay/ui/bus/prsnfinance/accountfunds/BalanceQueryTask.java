/*
 * Fetches the member's withdrawable-cash details in the background and shows them on
 * AccountWithdrawActivity. doInBackground delegates to queryBalance, and onResult passes the
 * CashInfo to showBalance. showBalance stores it as the activity's cardInfo for the later
 * withdrawal checks and order.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class BalanceQueryTask extends AnimDialogTask
{
    final AccountWithdrawActivity activity;

    public BalanceQueryTask(AccountWithdrawActivity activity, Activity context,
            int loadInfo, int failInfo)
    {
        super(context, loadInfo, failInfo);
        this.activity = activity;
    }

	public CashInfo queryBalance(Void... params) {
		// payService is filled lazily from AppEnv and kept on the activity, so later tasks find it
		// already set.
		if (activity.payService == null)
        {
            activity.payService = AppEnv.getInstance().payApi;
        }
        CashInfo res = null;
        try
        {
        	 // Failures are only printed, which leaves res null, and showBalance treats null like
        	 // code -1.
        	 res = activity.payService.getOAuthMember(""+AppEnv.getInstance().user.getMemberId());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (MessageException e)
        {
            e.printStackTrace();
        }
        return res;
    }

	public void showBalance(CashInfo cashInfo) {
		if(cashInfo==null||cashInfo.code==-1){
			UiEnv.getInstance().showToast(activity,activity.getString(R.string.load_fail_com_lanlador_framework_pay));
            return;
		}
		if(cashInfo.code==0){
			// WithdrawClickListener refuses to submit without cardInfo, and WithdrawTask sends it
			// with the cash order.
			activity.cardInfo=cashInfo;
       	 // 绑定的手机号
           activity.phoneView.setText(cashInfo.getPhone());
       	 // 银行卡信息
           activity.cardView.setText(cashInfo.getBankName()+" "+PayUtils.maskCardNumber(cashInfo.getCardNo()));
           	// 可提现金额
           activity.priceView.setText("\uffe5"+cashInfo.getToCashAmount());
           // Also copies the fetched details into the app-wide user object.
           AppEnv.getInstance().user.copyFrom(cashInfo);
		}
		else if (cashInfo.code ==29)
	     {
		    	 Bundle data=new Bundle();
				 // Code 29 opens page 1 for a result, with request code 2336 and an empty bundle.
				 UiEnv.getInstance().openPageForResult(1,data,2336);
		 }
		else{
       		 UiEnv.getInstance().showToast(activity,cashInfo.msg);
		}
	}

	@Override
	public void onResult(Object result) {
		showBalance((CashInfo)result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return queryBalance((Void[])params);
	}

}
