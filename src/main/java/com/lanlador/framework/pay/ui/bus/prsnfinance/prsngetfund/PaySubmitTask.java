/*
 * Submits a personal collection order for PrsnGetFundActivity and, on success, opens page 35 with
 * the trade number and the amount. queryPayment maps the business code to an order type and calls
 * createPersonalCollect. applyPaymentResult turns a null or -1 result into a load-failure toast
 * and code 29 into page 1. Any other failure shows the server message.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class PaySubmitTask extends AnimDialogTask {
	final PrsnGetFundActivity activity;
	public PaySubmitTask(PrsnGetFundActivity activity, Activity host, int loadingRes, int failedRes) { super(host, loadingRes, failedRes); this.activity = activity; }

	public OrderTrade queryPayment(Void... args) {
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			// the business code decides the order type; other codes create no order
			String type = null;
			if ("3021".equals(activity.businessCode)) {
				type = "1";
			} else if ("3022".equals(activity.businessCode)) {
				type = "2";
			}
			if (type != null){
				// The member id is passed twice as a string. The last argument joins the fixed
				// prefix, the member id and the reason text with hyphens, so member 42 with reason
				// "X" gives the prefix followed by "-42-X".
				return activity.payApi.createPersonalCollect(activity.amountEdit.getText().toString(), type, new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), activity.reasonView.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "个人收款-" + AppEnv.getInstance().user.getMemberId() + "-" + activity.reasonView.getText().toString());
			} else {
				return null;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void applyPaymentResult(OrderTrade result) {
		if (result == null || result.code == -1) {
			UiEnv.getInstance().showToast(activity, activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
			return;
		}

		if (result.isSuccess()) {
			Bundle param = new Bundle();
			param.putString("trade_no", result.getTradeNo());
			// The amount is read again from the edit box here, so it is the text shown when the
			// result arrives.
			param.putString("pric", activity.amountEdit.getText().toString());
			UiEnv.getInstance().openPage(35, param);
		}  else if (result.code == 29) {
			UiEnv.getInstance().openPage(1, null);
		} else {
			UiEnv.getInstance().showToast(activity, result.getMsg());
		}
	}

	@Override
	public void onResult(Object result) {
		applyPaymentResult((OrderTrade)result);
	}

	@Override
	public Object doInBackground(Object... args) {
		return queryPayment((Void[])args);
	}
}
