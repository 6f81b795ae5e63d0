/*
 * Creates a cash-withdrawal order from the amount and card details gathered on
 * AccountWithdrawActivity, then opens the order page. WithdrawClickListener starts it with a
 * single String, the trade label, which doInBackground passes to requestWithdraw. onResult routes
 * the OrderResult to handleWithdrawResult.
 */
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
    final AccountWithdrawActivity activity;

    public WithdrawTask(AccountWithdrawActivity activity, Activity context,
            int loadInfo, int failInfo)
    {
        super(context, loadInfo, failInfo);
        this.activity = activity;
    }

	public OrderResult requestWithdraw(String... params) {
		if (activity.payService == null)
        {
            activity.payService = AppEnv.getInstance().payApi;
        }
		 OrderResult res = null;
	        try
	        {
	        	// params[0] must be present. The label and member id are joined, and the amount is
	        	// sent as a double's string, so 50 becomes "50.0".
	        	res = activity.payService.createCashOrder(activity.cardInfo,String.valueOf(activity.amount),
	            			 activity.orderType,"",params[0]+String.valueOf(AppEnv.getInstance().user.getMemberId()),String.valueOf(AppEnv.getInstance().user.getMemberId()));
	        }
	        catch (JSONException e)
	        {
	            // Errors are printed and swallowed, so the user only sees the generic load-failure
	            // toast.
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
			UiEnv.getInstance().showToast(activity,activity.getString(R.string.load_fail_com_lanlador_framework_pay));
            return;
		}
		if (result.isSuccess()){
			// The bundle hands page 24 the amount, the card details, the new trade number and the
			// fee text that FeeQueryTask displayed.
			Bundle bundle=new Bundle();
			bundle.putString("money", String.valueOf(activity.amount));
			bundle.putSerializable("cardinfo",  activity.cardInfo);
			bundle.putString("trade_no", result.getTradeNo());
			bundle.putString("charger",  activity.feeView.getText().toString());
            UiEnv.getInstance().openPage(24,bundle);
		}
		else{
			// Code 29 opens page 1 instead of showing the server message.
			if(result.code==29){
				UiEnv.getInstance().openPage(1,null);
			}
			else{
				UiEnv.getInstance().showToast(activity,result.msg);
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
