/*
 * Fetches the card's balance through the controller's payApi and routes the user by the outcome.
 * Success opens a result page with the amount and masked card number, code 29 reopens page 1, and
 * any other error opens a failure page. When no usable result arrives, it posts a status message
 * and finishes the activity.
 */
package com.lanlador.framework.pay.devapi.device;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 加载数据
 */
class LoadDataTask extends AnimDialogTask {

	final CardSwipeController controller;

	public LoadDataTask(CardSwipeController controller, Activity activity, String message,
			String errmsg, boolean dismissAfterResult) {
		super(activity, message, errmsg, dismissAfterResult);
		this.controller = controller;
	}

	/**
	 * JSON and message errors are printed and swallowed, so the method returns null and
	 * handleResult treats it like code -1.
	 */
	public AmountInfo doInBackground(String... args) {
		AmountInfo result = null;
		try {

			result = controller.payApi.getBalance(controller.cardInfo);

		} catch (JSONException e) {

			e.printStackTrace();
		} catch (MessageException e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 处理返回数据
	 */
	public void handleResult(AmountInfo result) {
		if (result == null || result.getCode() == -1) {// 结果处理
			controller.uiHandler.sendMessage(controller.uiHandler
					.statusMessage("获取数据失败,请检查网络设置"));
			controller.activity.finish();
		} else {
			if (result.isSuccess() || result.getMsg().equals("成功")) {

				Bundle bundle = new Bundle();
				bundle.putFloat("money", result.getAmount());

				bundle.putString("cardnumber",
						controller.cardInfo.getMaskedPAN().toString());

				// 导航到查询结果页面
				UiEnv.getInstance().openPage(42,
						bundle);
				controller.activity.finish();

			} else {
				if (result.getCode() == 29) {
					UiEnv.getInstance().openPage(1, null);
					controller.uiHandler.sendMessage(controller.uiHandler
							.toastMessage("请重新打开本页面再试"));
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("suceessdetail", "查询失败");
					// The detail is the code in brackets followed by the message, so code 51 with
					// message X gives "[51]X".
					bundle.putString("detail",
							"[" + result.getCode() + "]" + result.getMsg());
					bundle.putBoolean("SORF", false);

					PayConfig.needRefresh = true;

					// 导航到查询失败页面
					UiEnv.getInstance().openPage(39, bundle);

					controller.activity.finish();
				}
			}
		}
	}

	@Override
	public void onResult(Object result) {
		handleResult((AmountInfo) result);

	}

	@Override
	public Object doInBackground(Object... args) {

		// The array must be a String[] at runtime, or this cast throws ClassCastException.
		return doInBackground((String[]) args);

	}

}
