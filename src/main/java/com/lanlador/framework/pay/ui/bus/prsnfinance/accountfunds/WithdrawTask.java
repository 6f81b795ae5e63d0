package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class WithdrawTask extends AnimDialogTask
{
    final AccountWithdrawActivity activity45;

    public WithdrawTask(AccountWithdrawActivity activity, Activity context,
            int loadInfo, int failInfo)
    {
        super(context, loadInfo, failInfo);
        activity45 = activity;
    }

	/**
	 * params[0] is the trade-type label. The user id is appended to form the description, and it
	 * is also sent alone as the last argument.
	 */
	public OrderResult requestWithdraw(String... params) {
		if (activity45.payService == null)
        {
            activity45.payService = AppEnv.getInstance().payApi;
        }
		 OrderResult res = null;
	        try
	        {
	        	// The amount is sent as Double's string form, so 100 becomes "100.0".
	        	res = activity45.payService.createCashOrder(activity45.cardInfo,String.valueOf(activity45.amount),
	            			 activity45.orderType,"",params[0]+String.valueOf(AppEnv.getInstance().user.getMemberId()),String.valueOf(AppEnv.getInstance().user.getMemberId()));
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

	public void handleWithdrawResult(OrderResult result) {
		if(result==null||result.code==-1){
			UiEnv.getInstance().showToast(activity45,activity45.getString(R.string.load_fail_com_lanlador_framework_pay));
            return;
		}
		if (result.isSuccess()){
			Bundle bundle=new Bundle();
			// This bundle carries amount, card, trade number and fee text to screen 24. "charger"
			// is the displayed fee string.
			bundle.putString("money", String.valueOf(activity45.amount));
			bundle.putSerializable("cardinfo",  activity45.cardInfo);
			bundle.putString("trade_no", result.getTradeNo());
			bundle.putString("charger",  activity45.feeView.getText().toString());
            UiEnv.getInstance().openPage(24,bundle);
		}
		else{
			// Code 29 opens screen 1 with no toast, the same as the other tasks do.
			if(result.code==29){
				UiEnv.getInstance().openPage(1,null);
			}
			else{
				UiEnv.getInstance().showToast(activity45,result.msg);
			}
		}
	}

	@Override
	public void onResult(Object result) {
		handleWithdrawResult((OrderResult)result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return requestWithdraw((String[])params);
	}
}
