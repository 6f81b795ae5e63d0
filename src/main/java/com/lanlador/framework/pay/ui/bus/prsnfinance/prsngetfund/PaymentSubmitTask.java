/*
 * Runs the quick withdrawal request off the UI thread and then routes the user by the returned
 * OrderTrade. The request reads the amount and reason text straight from the activity's views, so
 * their contents at execution time are what gets sent. The result handler picks one of four
 * outcomes: a load-fail toast, the success page, page 1, or a toast with the server message.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 快捷提款交易异步任务
 */
class PaymentSubmitTask extends AnimDialogTask<Void, Object, OrderTrade> {
	final QuickPrsnGetFundActivity activity;
	
	public PaymentSubmitTask(QuickPrsnGetFundActivity activity,Activity host,
			int loadingMsgId, int errorMsgId) {
		super(host, loadingMsgId, errorMsgId);
		this.activity = activity;
	}

	@Override
	public OrderTrade doInBackground(Void... params) {
		return submitPayment(params);
	}

	@Override
	public void onResult(OrderTrade result) {
		handleResult(result);
	}

	/**
	 * 提款交易
	 */
	public OrderTrade submitPayment(Void... params) {
		OrderTrade result = null;
		// payApi is filled in from AppEnv only when the activity has none, and it is then kept on
		// the activity for later calls.
		if (activity.payApi == null)
			activity.payApi = AppEnv.getInstance().payApi;
		try {
			// The member id is sent twice as a string, and the description is built as "实时收款-" +
			// memberId + "-" + reason; for example, member 1001 with reason X gives "实时收款-1001-X".
			result = activity.payApi.createPersonalCollectCert(activity.amountEdit.getText().toString(),
					AppEnv.getInstance().user.getMemberId() + "", AppEnv
							.getInstance().user.getMemberId()
							+ "", activity.typeView.getText().toString(), AppEnv.getInstance().user.getToken(),
					AppEnv.getInstance().user.getPosId(), "实时收款-"
							+ AppEnv.getInstance().user.getMemberId() + "-"
							+ activity.typeView.getText().toString(), "0");
		} catch (JSONException e) {
			// A JSONException or MessageException is only printed, so the method returns null,
			// which handleResult turns into the load-fail toast.
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 处理提款交易结果
	 */
	public void handleResult(OrderTrade result) {
		// A null result and code -1 both take the load-fail branch. Otherwise, success opens page
		// 35 with the trade number and the amount text under "pric".
		if (result != null && result.code != -1) {
			if (result.isSuccess()) {
				Bundle bundle = new Bundle();
				bundle.putString("trade_no", result.getTradeNo());
				
				bundle.putString("pric", activity.amountEdit.getText().toString());
				UiEnv.getInstance().openPage(
						35, bundle);
			} else {
				// Code 29 opens page 1 instead of showing the server message.
				if (result.code == 29) {
					UiEnv.getInstance().openPage(
							1,
							null);
				} else {
					UiEnv.getInstance().showToast(activity, result
							.getMsg());
				}
			}
		} else {
			UiEnv.getInstance().showToast(activity,activity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay));
		}
	}

}
