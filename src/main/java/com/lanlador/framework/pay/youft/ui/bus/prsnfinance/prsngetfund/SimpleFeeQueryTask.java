/*
 * Fetches the service charge for the amount typed in T1SimplePrsnGetFundActivity and shows it.
 * doInBackground runs queryFee, which calls calculateFee with the amount text, a fee code chosen
 * by collectionTypeIndex and the terminal id; onResult hands the AmountResult to showFee. showFee
 * keeps activity.feeInfo and serviceChargeView in step: both hold the fee on success, and both are
 * cleared on failure or on a non-29 error code.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class SimpleFeeQueryTask extends AnimDialogTask{
	final T1SimplePrsnGetFundActivity activity;
	
	

	public SimpleFeeQueryTask(T1SimplePrsnGetFundActivity fundActivity,Activity activity, int progressId,
			int errorId, boolean background) {
		super(activity, progressId,errorId, background);
		this.activity = fundActivity;
	}

	public AmountResult queryFee(Void... params) {
		if (null == activity.payApi) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		AmountResult result = null;
		try {
			// Index 0 sends "3026" and index 1 sends "3022"; any other index leaves result null,
			// which showFee treats as a failure.
			if(activity.collectionTypeIndex==0){
			result = activity.payApi.calculateFee(
					activity.payMoneyEdit.getText().toString(),
					"3026",
					AppEnv.getInstance().user.getTermId());
			}else if(activity.collectionTypeIndex==1){
				result = activity.payApi.calculateFee(
					activity.payMoneyEdit.getText().toString(),
					"3022",
					AppEnv.getInstance().user.getTermId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void showFee(AmountResult result) {
		// Failure clears feeInfo, so no fee from an earlier amount is kept on the activity.
		if (result == null || result.code == -1) {
			activity.feeInfo = null;
			activity.serviceChargeView.setText("");
			UiEnv.getInstance().showToast(
					activity,
					activity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay), new Object[] { "" });
		} else if (result.isSuccess()) {
			activity.feeInfo = result;
			activity.serviceChargeView.setText(activity.feeInfo.getAmount());
		} else if (result.code == 29) {
			UiEnv.getInstance().openPage(1, null);
		} else {
			activity.feeInfo = null;
			activity.serviceChargeView.setText("");
			UiEnv.getInstance().showToast(activity, result.getMsg(),
					new Object[] { "" });
		}
	}

	@Override
	public void onResult(Object result) {
		showFee((AmountResult) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return queryFee();
	}
}
