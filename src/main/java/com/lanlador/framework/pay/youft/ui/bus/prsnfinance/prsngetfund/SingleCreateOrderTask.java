/*
 * Submits a personal collection order for the single-channel screen and routes the result.
 * submitOrder calls createPersonalCollect with the amount text, fixed type "5", the member id
 * twice, the reason, the terminal id and MAC, and a description. openSinglePayment maps the
 * returned OrderTrade to a page change or a toast.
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
 * 创建订单<br>
 * 
 *
 */
class SingleCreateOrderTask extends AnimDialogTask<Void, Object, OrderTrade> {

	private final Single3026PrsnGetFundActivity fundActivity;

	public SingleCreateOrderTask(Single3026PrsnGetFundActivity fundActivity,
			Activity activity, int loadingMsgResId, int loadFailMsgResId) {
		super(activity, loadingMsgResId, loadFailMsgResId);
		this.fundActivity = fundActivity;
	}

	public OrderTrade submitOrder(Void... params) {
		OrderTrade order = null;

		// 实例化
		if (this.fundActivity.payApi == null) {
			// Lazy payApi fill, shared with the fee and account tasks.
			this.fundActivity.payApi = AppEnv.getInstance().payApi;
		}

		try {
			// The description is "个人收款-" plus the member id, a dash and the reason; for example,
			// member 42 with reason R gives "个人收款-42-R".
			order = this.fundActivity.payApi.createPersonalCollect(
					this.fundActivity.amountEdit.getText().toString(), "5",
					AppEnv.getInstance().user.getMemberId() + "",
					AppEnv.getInstance().user.getMemberId() + "",
					this.fundActivity.reasonView.getText().toString(),
					AppEnv.getInstance().user.getTermId(),
					AppEnv.getInstance().user.getTermMac(), "个人收款-"
							+ AppEnv.getInstance().user.getMemberId() + "-"
							+ this.fundActivity.reasonView.getText().toString());
		} catch (JSONException e) {
			// Errors are only printed, leaving a null order that openSinglePayment reports as a
			// load failure.
			e.printStackTrace();
		} catch (MessageException ex) {
			ex.printStackTrace();
		}

		return order;
	}

	/**
	 * 判断执行的结果
	 */
	public void openSinglePayment(OrderTrade order) {
		if (order == null || order.code == -1) {
			UiEnv.getInstance().showToast(
					this.fundActivity,
					this.fundActivity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay));
			return;
		}

		if (order.isSuccess()) {
			// Unlike CreateOrderTask, the bundle for page 35 carries only trade_no and pric, with
			// no type entry.
			Bundle params = new Bundle();
			params.putString("trade_no", order.getTradeNo());
			params.putString("pric", this.fundActivity.amountEdit.getText().toString());
			UiEnv.getInstance().openPage(35, params);
		} else {
			// 异常处理
			if (order.code == 29) {

				// 跳转登录界面
				UiEnv.getInstance().openPage(1, null);
			} else {
				// Failures other than code 29 show the order's own message.
				UiEnv.getInstance().showToast(this.fundActivity, order.getMsg());
			}
		}
	}

	/*-----------------------------------------------------------*
	 * 抽象方法
	 *-----------------------------------------------------------*/
	@Override
	public void onResult(OrderTrade result) {
		openSinglePayment(result);
	}

	@Override
	public OrderTrade doInBackground(Void... params) {
		return submitOrder(params);
	}
}
