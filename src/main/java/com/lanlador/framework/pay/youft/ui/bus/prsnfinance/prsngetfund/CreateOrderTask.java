/*
 * Creates a personal collection order in the background and routes the outcome. createOrder reads
 * the amount, reason and channel index from the activity, and the member id, terminal id and MAC
 * from the app-wide user, then calls createPersonalCollectCert. openPayment turns the returned
 * OrderTrade into a page change or a toast. doInBackground and onResult only delegate to these two
 * methods.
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
 */
class CreateOrderTask extends AnimDialogTask<Void, Object, OrderTrade> {

	/**
	 * Source of the order inputs, and the context used for toasts and resources.
	 */
	private final SimplePrsnGetFundActivity fundActivity;

	public CreateOrderTask(SimplePrsnGetFundActivity fundActivity, Activity activity,
			int loadingMsgResId, int loadFailMsgResId) {
		super(activity, loadingMsgResId, loadFailMsgResId);
		this.fundActivity = fundActivity;
	}

	public OrderTrade createOrder(Void... params) {

		OrderTrade order = null;

		// 实例化
		if (this.fundActivity.payApi == null) {
			// The API handle is filled lazily from AppEnv and cached on the activity, so the other
			// tasks in this package reuse it.
			this.fundActivity.payApi = AppEnv.getInstance().payApi;
		}

		try {
			// Index 0 and index 1 send the same fields and differ only in the last argument, "0"
			// versus "7". Any other index leaves order null, which openPayment reports as a load
			// failure.
			if (this.fundActivity.selectedTypeIndex == 0) {

				// 实时收款
				order = this.fundActivity.payApi.createPersonalCollectCert(
						this.fundActivity.amountEdit.getText().toString(),
						AppEnv.getInstance().user.getMemberId() + "",
						AppEnv.getInstance().user.getMemberId() + "",
						this.fundActivity.reasonView.getText().toString(),
						AppEnv.getInstance().user.getTermId(),
						AppEnv.getInstance().user.getTermMac(), "实时收款-"
								+ AppEnv.getInstance().user.getMemberId() + "-"
								+ this.fundActivity.reasonView.getText().toString(),
						"0");

			} else if (this.fundActivity.selectedTypeIndex == 1) {

				order = this.fundActivity.payApi.createPersonalCollectCert(
						this.fundActivity.amountEdit.getText().toString(),
						AppEnv.getInstance().user.getMemberId() + "",
						AppEnv.getInstance().user.getMemberId() + "",
						this.fundActivity.reasonView.getText().toString(),
						AppEnv.getInstance().user.getTermId(),
						AppEnv.getInstance().user.getTermMac(), "实时收款-"
								+ AppEnv.getInstance().user.getMemberId() + "-"
								+ this.fundActivity.reasonView.getText().toString(),
						"7");

			}
		} catch (JSONException e) {
			// A JSON or message failure is only printed. The null order then reaches openPayment
			// as a failure.
			e.printStackTrace();
		} catch (MessageException ex) {
			ex.printStackTrace();
		}

		return order;
	}

	/**
	 * 判断执行的结果
	 */
	public void openPayment(OrderTrade order) {
		// A null order and code -1 both show the generic load-failure text and stop here.
		if (order == null || order.code == -1) {
			UiEnv.getInstance().showToast(
					this.fundActivity,
					this.fundActivity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay));
			return;
		}

		if (order.isSuccess()) {
			Bundle params = new Bundle();
			// The next page receives the trade number, the raw amount text and type 4.
			params.putString("trade_no", order.getTradeNo());
			params.putString("pric", this.fundActivity.amountEdit.getText().toString());
			params.putInt("type",4);
			UiEnv.getInstance().openPage(35, params);
		} else {
			// 异常处理
			if (order.code == 29) {

				// 跳转登录界面
				UiEnv.getInstance().openPage(1, null);
			} else {
				// Any failure code other than 29 shows the message carried by the order.
				UiEnv.getInstance().showToast(this.fundActivity, order.getMsg());
			}
		}
	}

	/*-----------------------------------------------------------*
	 * 抽象方法
	 *-----------------------------------------------------------*/
	@Override
	public void onResult(OrderTrade result) {
		openPayment(result);
	}

	@Override
	public OrderTrade doInBackground(Void... params) {
		return createOrder(params);
	}
}
