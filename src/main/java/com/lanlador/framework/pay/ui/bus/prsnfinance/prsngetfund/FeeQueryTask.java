/*
 * Fetches the fee for the entered amount and shows it on PrsnGetFundActivity. queryFee calls
 * calculateFee with the amount text, the activity's businessCode and the user's terminal id.
 * applyFeeResult then either stores the result in feeResult and shows its amount, or clears both
 * and says why.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class FeeQueryTask extends AnimDialogTask {
	final PrsnGetFundActivity activity;
	public FeeQueryTask(PrsnGetFundActivity activity, Activity host, int loadingRes, int failedRes, boolean cancel) { super(host, loadingRes, failedRes, cancel); this.activity = activity; }

	public AmountResult queryFee(Void... args) {
		AmountResult r = null;
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			// The amount is read from the edit box when the query runs, not when the task was
			// created.
			r = activity.payApi.calculateFee(activity.amountEdit.getText().toString(), activity.businessCode, AppEnv.getInstance().user.getTermId());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return r;
	}

	public void applyFeeResult(AmountResult result) {
		// Every failure path except code 29 clears feeResult and the fee text, so a failed query
		// leaves no earlier fee on screen.
		if (result == null || result.code == -1) {
			activity.feeResult = null;
			activity.feeView.setText("");
			UiEnv.getInstance().showToast(activity, activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), "");
			return;
		}
		if (result.isSuccess()) {
			activity.feeResult = result;
			activity.feeView.setText(activity.feeResult.getAmount());
		} else if (result.code == 29) {
			UiEnv.getInstance().openPage(1, null);
		} else {
			activity.feeResult = null;
			activity.feeView.setText("");
			UiEnv.getInstance().showToast(activity, result.getMsg(), "");
		}
	}

	@Override
	public void onResult(Object result) {
		applyFeeResult((AmountResult)result);
	}

	@Override
	public Object doInBackground(Object... args) {
		return queryFee((Void[])args);
	}
}
