/*
 * Creates a cash-out order for AccoundWithDrawActivity and, on success, opens page 241 with the
 * amount, card info and trade number. doInBackground passes its parameters as strings to
 * requestWithdraw, which calls payApi.createCashOrder with the activity's cashInfo and tradeType.
 * onResult hands the OrderResult to showResult.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CardWithdrawTask extends AnimDialogTask {

	private final AccoundWithDrawActivity activity;

	private String amount;

	public CardWithdrawTask(AccoundWithDrawActivity activity1, Activity context, int alertTitle, int alertMsg) {
		super(context, alertTitle, alertMsg);
		this.activity = activity1;
		// The amount is read once here, so edits to the input after the task is built do not
		// change the order.
		amount = activity1.amountInput.getAmount();
	}

	/**
	 * At least one argument is required. The first is prefixed to the member id, so "X-" with
	 * member 88 becomes "X-88".
	 */
	public OrderResult requestWithdraw(String... args) {
		OrderResult result = null;
		try {
			result = activity.payApi.createCashOrder(activity.cashInfo,
					amount, activity.tradeType,
					"",
					args[0] + AppEnv.getInstance().user.getMemberId(),
					AppEnv.getInstance().user.getMemberId() + "");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void showResult(OrderResult result) {
		if (result == null || result.code == -1) {
			UiEnv.getInstance().showToast(activity,
					activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (result.isSuccess()) {
			Bundle bundle = new Bundle();
			bundle.putString("money", String.valueOf(amount));
			bundle.putSerializable("cardinfo", activity.cashInfo);
			bundle.putString("trade_no", result.getTradeNo());
			bundle.putString("charger", "");
			UiEnv.getInstance().openPage(241,
					bundle);
		} else {
			// Code 29 opens page 1 with no bundle and returns without a toast.
			if (result.code == 29) {
				UiEnv.getInstance().openPage(1, null);
				return;
			}
			UiEnv.getInstance().showToast(activity, result.msg);
		}
	}

	@Override
	public void onResult(Object result) {
		showResult((OrderResult) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		// Every parameter must be a String, or the copy into String[] throws ArrayStoreException.
		return requestWithdraw(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

}
