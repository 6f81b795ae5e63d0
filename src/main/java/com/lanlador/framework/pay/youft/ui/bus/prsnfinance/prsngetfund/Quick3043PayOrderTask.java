/*
 * Creates a personal collection order in the background from the amount and reason entered in the
 * activity. When the server accepts it, opens page 35 with the trade number, the amount and type
 * 4. payApi is shared with the activity's other tasks and is filled from AppEnv if it is null.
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

/**
 * 获取支付订单
 */
class Quick3043PayOrderTask extends AnimDialogTask<Void, Void, OrderTrade> {
	final Single3043QuickPrsnGetFundActivity activity;

	public Quick3043PayOrderTask(Single3043QuickPrsnGetFundActivity activity, Activity orderRes, int loadings, int loadfails) {
		super(orderRes, loadings, loadfails);
		this.activity = activity;
	}

	@Override
	public OrderTrade doInBackground(Void... params) {
		OrderTrade orderResult = null;
		if (this.activity.payApi == null) {
			this.activity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			// The member id is passed twice as a string, then the reason, the terminal id and MAC,
			// a description built as prefix-memberId-reason, and the fixed value 13. A JSON or
			// message error leaves the result null.
			orderResult = this.activity.payApi.createPersonalCollectCert(this.activity.amountEdit.getText().toString(),
					new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(),
					new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(),
					this.activity.reasonView.getText().toString(),
					AppEnv.getInstance().user.getTermId(),
					AppEnv.getInstance().user.getTermMac(),"实时收款-"+AppEnv.getInstance().user.getMemberId()+"-"+
							this.activity.reasonView.getText().toString(),"13");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e2) {
			e2.printStackTrace();
		}
		return orderResult;
	}

	@Override
	public void onResult(OrderTrade result) {
		// A null result or code -1 shows the generic load-failure toast. Code 29 opens page 1, and
		// any other failure shows the server's message.
		if (result == null || result.code == -1) {
			UiEnv.getInstance().showToast(this.activity, this.activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (result.isSuccess()) {
			Bundle bundle = new Bundle();
			bundle.putString("trade_no", result.getTradeNo());
			// The amount is read again from amountEdit here, so an edit made while the request ran
			// is what reaches page 35.
			bundle.putString("pric", this.activity.amountEdit.getText().toString());
			bundle.putInt("type",4);
			UiEnv.getInstance().openPage(35, bundle);
		} else if (result.code == 29) {
			UiEnv.getInstance().openPage(1, null);
		} else {
			UiEnv.getInstance().showToast(this.activity, result.getMsg());
		}
	}
}
