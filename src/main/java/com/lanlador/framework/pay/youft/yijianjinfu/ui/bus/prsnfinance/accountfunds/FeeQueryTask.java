/*
 * Fetches the withdrawal fee for the amount in priceEdit and shows it in feeView. doInBackground
 * calls queryFee, which fills payApi from AppEnv if it is null, then calls calculateFee with the
 * amount text, the activity's tradeType and the user's getTermId value. onResult passes the
 * AmountResult to showFee. activity.amountResult is what SubmitClickListener checks, so it is set
 * only on success and cleared on the other failures.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class FeeQueryTask extends AnimDialogTask {

	private final AccountWithdrawActivity activity;

	public FeeQueryTask(AccountWithdrawActivity activity1, Activity context, int alertTitle, int alertMsg,
			boolean isCancelable) {
		super(context, alertTitle, alertMsg, isCancelable);
		this.activity = activity1;
	}

	public AmountResult queryFee(Void... params) {
		AmountResult result = null;
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			result = activity.payApi.calculateFee(
					activity.priceEdit.getText().toString(),
					activity.tradeType, AppEnv.getInstance().user.getTermId());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return result;
	}

	public void showFee(AmountResult result) {

		if (result == null || result.code == -1) {
			activity.amountResult = null;
			activity.feeView.setText("");
			UiEnv.getInstance().showToast(
					activity,
					activity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay), new Object[] { "" });
		} else if (result.isSuccess()) {
			activity.amountResult = result;
			// feeView shows the result's amount, which SubmitClickListener later requires the
			// withdrawal to exceed.
			activity.feeView.setText(activity.amountResult.getAmount());
		} else {
			// Code 29 opens page 1 and returns without touching amountResult or feeView.
			if (result.code == 29) {
				UiEnv.getInstance().openPage(1, null);
				return;
			}
			activity.amountResult = null;
			activity.feeView.setText("");
			UiEnv.getInstance().showToast(activity, result.getMsg(), new Object[] { "" });
		}

	}

	@Override
	public void onResult(Object result) {
		showFee((AmountResult) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return queryFee(new Void[0]);
		
	}

}
