/*
 * Submits a recharge order for the amount saved on the activity. It shows a blocking progress
 * dialog, then recomputes the fee for that amount and the channel code the fee query last stored,
 * and creates the order only if that fee lookup succeeds. The result goes to showResult, whether
 * it is the server's order or a failure built locally, and showResult closes the dialog, then
 * opens the payment result page or reports the error.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.RechargeType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.OrderResult;

import org.json.JSONException;

class RechargeTask extends AsyncTask {
	final RechargeActivity activity;

	RechargeTask(RechargeActivity activity) {
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return submitRecharge();
	}
	@Override
	protected void onPostExecute(Object result) {
		showResult((OrderResult) result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is shared by the screen's tasks; a new one is opened only if none is showing,
		// so overlapping runs share one dialog.
		if (activity.progressDialog == null
				|| !activity.progressDialog.isShowing()) {
			activity.progressDialog = ProgressDialog.show(activity, "", "请稍候");
			activity.progressDialog.setCancelable(false);
		}
	}
	protected OrderResult submitRecharge(Void... params) {
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}

		AmountResult feeInfo = null;
		try {
			feeInfo = activity.payApi.calculateFee(activity.msgResult, activity.channelCode, AppEnv.getInstance().user.getTermId());
			// The order is created only after a successful fee check for the same amount and
			// channel. Any other outcome, including an exception, falls through to the locally
			// built failure below.
			if (feeInfo != null && feeInfo.getCode() != -1 && feeInfo.isSuccess()) {
				return activity.payApi.createOrder(activity.msgResult, activity.channelCode,
						"", "会员充值-"+String.valueOf(AppEnv.getInstance().user.getMemberId()), String.valueOf(AppEnv.getInstance().user.getMemberId()));
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		// Failures come back as a result with code -100, carrying the fee response's message when
		// there was one, or a fixed no-matching-rule text when the fee call returned nothing.
		OrderResult createOrder = new OrderResult();
		createOrder.setSuccess(false);
		createOrder.setCode(-100);
		if (feeInfo != null) {
			createOrder.setMsg(feeInfo.getMsg());
		} else {
			createOrder.setMsg("未找到匹配的金额规则");
		}
		return createOrder;
	}

	protected void showResult(OrderResult result) {
		super.onPostExecute(result);
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result == null || result.getCode() == -1) {
			UiEnv.getInstance().showToast(activity,
					activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), new Object[] { "" });
		} else {
			// On success, page 35 opens with the amount, trade number and recharge type in a
			// bundle; code 29 opens page 1.
			if (result.isSuccess()) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				bundle.putString("pric", activity.msgResult);
				bundle.putString("trade_no", result.getTradeNo());
				bundle.putInt("result", 22);
				bundle.putSerializable("FLAG_TYPE_BILL", RechargeType.TYPE_ACCOUNT_RECHARGE);
				UiEnv.getInstance().openPage(35, bundle);
			} else if (result.getCode() == 29) {
				UiEnv.getInstance().openPage(1, null);
			} else {
				UiEnv.getInstance().showToast(activity, result.getMsg(), new Object[] { "" });
			}
		}
	}
}
