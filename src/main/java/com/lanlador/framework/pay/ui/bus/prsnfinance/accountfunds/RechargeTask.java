/*
 * Runs an account top-up in two server steps off the main thread: a fee calculation for the amount
 * with type "1001", then order creation, but only if that calculation succeeds. onPreExecute shows
 * a non-cancellable progress dialog stored on the activity, and handleResult dismisses it and
 * routes the outcome to the result page, to page 1 or to a toast. Each background failure comes
 * back as an OrderResult rather than an exception.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.RechargeType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.OrderResult;

import org.json.JSONException;

class RechargeTask extends AsyncTask {
	final AccountRechargeActivity activity;

	RechargeTask(AccountRechargeActivity activity) {
		super();
		this.activity = activity;
	}

	//处理充值业务的后台任务
	protected OrderResult requestRecharge(Void... params) {
		// Creates the service on first use and keeps it on the activity for later tasks.
		if (activity.payService == null) {
			activity.payService = AppEnv.getInstance().payApi;
		}

		AmountResult ar = null;
		try {
			// 验证充值金额的合法性
			ar = activity.payService.calculateFee(
							activity.amount, "1001",
							AppEnv.getInstance().user.getToken());
			// Code -1, an unsuccessful calculation and any caught exception all fall through to
			// the built failure result below.
			if (ar != null && ar.getCode() != -1) {
				if (ar.isSuccess()) {
					// 创建充值订单
					return activity.payService.createOrder(
									activity.amount,
									"1001",
									"",
									"会员充值-" + AppEnv.getInstance().user.getMemberId(),
									String.valueOf(AppEnv.getInstance().user
											.getMemberId()));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		// Code -100 avoids both the -1 and the 29 branches in handleResult, so its message is
		// shown as a toast. A fee response carrying a message shows that message; a null response
		// shows the no-matching-amount-rule text.
		OrderResult orderRet = new OrderResult();
		orderRet.setSuccess(false);
		orderRet.setCode(-100);
		if (ar != null) {
			orderRet.setMsg(ar.getMsg());
		} else {
			orderRet.setMsg("未找到匹配的金额规则");
		}

		return orderRet;
	}

	//处理充值结果
	protected void handleResult(OrderResult result) {
		// Dismisses the screen's dialog before handling the result, so it closes on every
		// outcome.
		super.onPostExecute(result);
		if (activity.progressDialog != null
				&& activity.progressDialog
						.isShowing()) {
			activity.progressDialog.dismiss();
		}

		if (result == null || result.getCode() == -1) {
			UiEnv.getInstance().showToast(
					activity,
					activity.getResources()
							.getString(
									R.string.load_fail_com_lanlador_framework_pay),
					new Object[] { "" });
		} else if (result.isSuccess()) {
			// 跳转到充值结果页面
			Bundle args = new Bundle();
			// The result page receives the amount exactly as typed, the trade number, and fixed
			// values for type, result and bill kind.
			args.putInt("type", 0);
			args.putString("pric", activity.amount);
			args.putString("trade_no", result.getTradeNo());
			args.putInt("result", 22);
			args.putSerializable("FLAG_TYPE_BILL",
					RechargeType.TYPE_ACCOUNT_RECHARGE);
			UiEnv.getInstance().openPage(35, args);
		} else if (result.getCode() == 29) {
			UiEnv.getInstance().openPage(
					1,
					null);
		} else {
			UiEnv.getInstance().showToast(activity, result.getMsg(), new Object[] { "" });
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestRecharge((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((OrderResult)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A dialog already showing is reused rather than stacked, and the user cannot cancel it,
		// so only handleResult or the activity's onDestroy closes it.
		if (activity.progressDialog == null
				|| !activity.progressDialog
						.isShowing()) {
			activity.progressDialog = ProgressDialog
					.show(activity, "", "请稍候");
			activity.progressDialog
					.setCancelable(false);

		}
	 
	}
}
