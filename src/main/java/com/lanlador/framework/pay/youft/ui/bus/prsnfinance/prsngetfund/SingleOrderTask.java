/*
 * Creates a personal collection order for Single3127PrsnGetFundActivity with the fixed type code
 * "18", reading the amount from amountEdit and the reason from reasonView. doInBackground runs
 * createOrder, and onResult passes the OrderTrade to showResult. showResult opens page 35 on
 * success, opens page 1 on code 29, and shows a toast otherwise.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class SingleOrderTask extends AnimDialogTask {
	final Single3127PrsnGetFundActivity activity;
	
	public SingleOrderTask(Single3127PrsnGetFundActivity singleActivity, Activity activity, int progressId,
			int errorId) {
		super(activity, progressId, errorId);
		this.activity = singleActivity;
	}

	public OrderTrade createOrder(Void... params) {
		if (null == activity.payApi) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		OrderTrade result = null;
		try {
			// The member id goes into both member fields, and the description joins the prefix,
			// member id and reason with dashes; for member 1001 and reason "rent" it is
			// "个人收款-1001-rent".
			result = activity.payApi.createPersonalCollect(activity.amountEdit.getText().toString(), "18",
					AppEnv.getInstance().user.getMemberId()+"", AppEnv.getInstance().user.getMemberId()+"", activity.reasonView.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "个人收款-"+AppEnv.getInstance().user.getMemberId()+"-"+ activity.reasonView.getText().toString());
		} catch (JSONException e) {
			// Errors are only printed; result then stays null and is shown as a load failure.
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void showResult(OrderTrade result) {
		if (result == null || result.code == -1) {
			UiEnv.getInstance().showToast(activity, activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (result.isSuccess()) {
			// Page 35 gets the server's trade number under "trade_no" and, under "pric", the
			// amount text that is in amountEdit at this moment.
			Bundle data = new Bundle();
			data.putString("trade_no", result.getTradeNo());
			data.putString("pric", activity.amountEdit.getText().toString());
			UiEnv.getInstance().openPage(35, data);
		} else if (result.code == 29) {
			UiEnv.getInstance().openPage(
					1,
					null);
		} else {
			UiEnv.getInstance().showToast(activity, result.getMsg());
		}
	}


	@Override
	public void onResult(Object result) {
		showResult((OrderTrade) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return createOrder();
	}
}
