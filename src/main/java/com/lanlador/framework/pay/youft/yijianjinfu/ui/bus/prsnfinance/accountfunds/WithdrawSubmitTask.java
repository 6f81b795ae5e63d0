/*
 * Creates the cash-out order for AccountWithdrawActivity after SubmitClickListener's checks pass.
 * doInBackground passes its string parameters to submitWithdraw, which fills payApi from AppEnv if
 * it is null. It then calls createCashOrder with cashInfo, the amount, tradeType and the
 * label-plus-member-id string. onResult passes the OrderResult to showWithdrawResult, which on
 * success opens page 24 with the amount, card info, trade number and fee text.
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

class WithdrawSubmitTask extends AnimDialogTask {

	private final AccountWithdrawActivity activity;

	public WithdrawSubmitTask(AccountWithdrawActivity activity1, Activity context, int alertTitle, int alertMsg) {
		super(context, alertTitle, alertMsg);
		this.activity = activity1;
	}

	public OrderResult submitWithdraw(String... params) {
		OrderResult order = null;
		// 更新控制器
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}

		try {
			// The double amount is turned into text as Java prints it, so 50 is sent as "50.0".
			// The first parameter must be present, as it is prefixed to the member id.
			order = activity.payApi.createCashOrder(activity.cashInfo,
					String.valueOf(activity.amount),
					activity.tradeType, "", params[0]
							+ AppEnv.getInstance().user.getMemberId(), AppEnv.getInstance().user
							.getMemberId()
							+ "");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return order;
	}

	public void showWithdrawResult(OrderResult order) {
		if (order == null || order.code == -1) {
			UiEnv.getInstance().showToast(activity,
					activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (order.isSuccess()) {
			Bundle bundle = new Bundle();
			bundle.putString("money", String.valueOf(activity.amount));
			bundle.putSerializable("cardinfo", activity.cashInfo);
			bundle.putString("trade_no", order.getTradeNo());
			// The fee comes from feeView as displayed, which FeeQueryTask filled from the fee
			// result.
			bundle.putString("charger", activity.feeView.getText().toString());
			UiEnv.getInstance().openPage(24,
					bundle);
		} else {
			// Code 29 opens page 1 and returns without a toast.
			if (order.code == 29) {
				UiEnv.getInstance().openPage(1, null);
				return;
			}
			UiEnv.getInstance().showToast(activity, order.msg);
		}
	}

	@Override
	public void onResult(Object result) {
		showWithdrawResult((OrderResult) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return submitWithdraw(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

}
