/*
 * Creates a personal collection order for T1SimplePrsnGetFundActivity and sends the user on
 * according to the outcome. doInBackground runs createOrder, which sends the amount text, the
 * subView text, the member id (in both member fields), the terminal id and the MAC; onResult
 * passes the OrderTrade to showResult. collectionTypeIndex picks the type code: 0 sends "5", 1
 * sends "2", and any other index sends no request and yields null.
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

class OrderTask extends AnimDialogTask {
	final T1SimplePrsnGetFundActivity activity;

	public OrderTask(T1SimplePrsnGetFundActivity fundActivity, Activity activity, int progressId,
			int errorId) {
		super(activity, progressId, errorId);
		this.activity = fundActivity;
	}

	public OrderTrade createOrder(Void... params) {
		if (null == activity.payApi) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			// The description joins the prefix, the member id and the subView text with dashes;
			// for member 1001 and subView "A" it is "个人收款-1001-A".
			if(activity.collectionTypeIndex==0){
				return activity.payApi.createPersonalCollect(
						activity.payMoneyEdit.getText().toString(),
						"5",
						AppEnv.getInstance().user.getMemberId()+"",
						AppEnv.getInstance().user.getMemberId()+"",
						activity.subView.getText().toString(),
						AppEnv.getInstance().user.getTermId(),
						AppEnv.getInstance().user.getTermMac(),
						"个人收款-"+AppEnv.getInstance().user.getMemberId()+"-"+activity.subView.getText().toString());
			}else if(activity.collectionTypeIndex==1){
				return activity.payApi.createPersonalCollect(
						activity.payMoneyEdit.getText().toString(),
						"2",
						AppEnv.getInstance().user.getMemberId()+"",
						AppEnv.getInstance().user.getMemberId()+"",
						activity.subView.getText().toString(),
						AppEnv.getInstance().user.getTermId(),
						AppEnv.getInstance().user.getTermMac(),
						"个人收款-"+AppEnv.getInstance().user.getMemberId()+"-"+activity.subView.getText().toString());
			}
		} catch (JSONException e) {
			// Both caught exceptions print the trace and end in a null result, which showResult
			// shows as a load failure.
			e.printStackTrace();
			return null;
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void showResult(OrderTrade result) {
		// Null or code -1 gives the load-failure toast.
		if (result == null || result.code == -1) {
			UiEnv.getInstance().showToast(
					activity,
					activity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay));
		} else if (result.isSuccess()) {
			// On success, page 35 gets the server's trade number under "trade_no" and the amount
			// text under "pric"; the amount is read from the field again at this point, so an edit
			// made while the request ran is what gets passed on.
			Bundle data = new Bundle();
			data.putString("trade_no", result.getTradeNo());
			data.putString("pric", activity.payMoneyEdit.getText().toString());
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
