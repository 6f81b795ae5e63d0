/*
 * Computes the withdrawal fee for the amount typed into AccountWithdrawActivity and shows it.
 * queryFee sends the raw amount text, the activity's orderType and the user token. showFee stores
 * a successful AmountResult as calcResult. WithdrawClickListener requires calcResult and compares
 * the amount against it before submitting.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class FeeQueryTask extends AnimDialogTask
{
    final AccountWithdrawActivity activity;

    public FeeQueryTask(AccountWithdrawActivity activity, Activity context,
            int loadInfo, int failInfo, boolean mAniamBg)
    {
        super(context, loadInfo, failInfo,mAniamBg);
        this.activity = activity;
    }

    public AmountResult queryFee(Void... params)
    {
        if (activity.payService == null)
        {
            activity.payService = AppEnv.getInstance().payApi;
        }
        AmountResult res = null;
        try
        {
            // Exceptions are printed and swallowed, so any failure arrives at showFee as null.
            res = activity.payService.calculateFee(activity.amountInput.getText().toString(),
            		activity.orderType,AppEnv.getInstance().user.getToken());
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

    public void showFee(AmountResult result)
    {
        if (result == null|| result.code == -1)
        {
            // Clearing calcResult on failure makes WithdrawClickListener refuse to submit until a
            // fee is computed again.
            activity.calcResult = null;
			activity.feeView.setText("");
            UiEnv.getInstance().showToast(activity,activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), "");
            return;
        }
        if (result.isSuccess())
        {
        	activity.calcResult = result;
			// WithdrawTask later copies the fee shown in this view into the "charger" extra.
			activity.feeView.setText(activity.calcResult.getAmount());
        }
        else
        {
	       // Code 29 opens page 1 and leaves calcResult and the fee text as they were.
	       if (result.code ==29)
	       {
	    	   UiEnv.getInstance().openPage(1,null);
	       }
	       else
	       {
	    	   activity.calcResult = null;
			   activity.feeView.setText("");
	           UiEnv.getInstance().showToast(activity, result.getMsg(), "");
	       }
        }
    }

	@Override
	public void onResult(Object result) {
		showFee((AmountResult)result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return queryFee((Void[])params);
	}

}
