/*
 * Creates a personal collection order for FacetofaceGetFundActivity through AnimDialogTask.
 * doInBackground calls requestTransfer, and onResult hands the OrderTrade to handleTransferResult.
 * The request sends the entered amount, the member id twice, the reason chosen in payTypeText, the
 * user token twice, and a description built from these. Success opens page 35 with the trade
 * number and amount, code 29 opens page 1, and other failures show a toast.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class FacetofaceTransferTask extends AnimDialogTask {
	final FacetofaceGetFundActivity activity;

	public FacetofaceTransferTask(FacetofaceGetFundActivity activity,
			Activity context, int loadingMessage, int loadFail) {
		super(context, loadingMessage, loadFail);
		this.activity = activity;
	}

	public OrderTrade requestTransfer(Void... v) {
		// 请求
		if (activity.payInfo == null) {
			activity.payInfo = AppEnv.getInstance().payApi;
		}
		OrderTrade result = null;
		try {
			// The description joins a fixed prefix, the member id and the reason text. For
			// example, member 42 with reason X gives "个人收款-42-X".
			result = activity.payInfo
					.createPersonalCollect(activity.feeNumView.getText().toString(),
							"18", ""+
								AppEnv.getInstance().user.getMemberId(),
							""+AppEnv
									.getInstance().user.getMemberId(),
							activity.payTypeText.getText().toString(),
							AppEnv.getInstance().user.getToken(),
							AppEnv.getInstance().user.getToken(),
						      "个人收款-"+  AppEnv
							.getInstance().user.getMemberId()+"-"+activity.payTypeText.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void handleTransferResult(OrderTrade result) {
		// Null means createPersonalCollect returned null or threw a JSON or message exception,
		// which was printed.
		if (result == null || result.code == -1) {
			UiEnv.getInstance().showToast(
					activity,
					activity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay));
		} else if (result.isSuccess()) {
			Bundle bundle = new Bundle();
			bundle.putString("trade_no", result.getTradeNo());
			// The amount is read from the field when the result arrives, not when the request was
			// sent.
			bundle.putString("pric", activity.feeNumView.getText().toString());
			UiEnv.getInstance().openPage(35, bundle);
		} else if (result.code == 29) {
			UiEnv.getInstance().openPage(1, null);
		} else {
			UiEnv.getInstance().showToast(activity, result.getMsg());
		}
	}

	@Override
	public void onResult(Object o) {
		handleTransferResult((OrderTrade) o);
	}

	@Override
	public Object doInBackground(Object... os) {
		return requestTransfer(new Void[0]);
	}
}
