/*
 * Queries the balance for the controller's card data in the background and shows the payment
 * outcome. queryPayResult returns null when getBalance throws a JSON or message error, and
 * handlePayResult treats null or code -1 as a network failure that finishes the activity.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class QueryPayTask extends AnimDialogTask {

	final BbposBlueEmvSwiper controller;
	public QueryPayTask(BbposBlueEmvSwiper controller, Activity activity,
			String loadingText, String errAlert, boolean cancel) {
		super(activity, loadingText, errAlert, cancel);
		this.controller = controller;
	}

	@Override
	public Object doInBackground(Object... arg0) {
		return queryPayResult((String[]) arg0);
	}
	
	@Override
	public void onResult(Object arg) {
		handlePayResult((AmountInfo)arg);
	}
	
	public void handlePayResult(AmountInfo result) {
		if (result != null && result.getCode() != -1) {
			// Success is accepted either from isSuccess or from getMsg equal to the literal here;
			// page 42 then shows the amount and the masked card number.
			if (result.isSuccess() || result.getMsg().equals("成功")) {
				Bundle bundle = new Bundle();
				bundle.putFloat("money", result.getAmount());
				bundle.putString("cardnumber", controller.cardInfo.getMaskedPAN()
						.toString());
				UiEnv.getInstance().openPage(42, bundle);
				controller.activity.finish();
			} else if (result.getCode() == 29) {
				UiEnv.getInstance().openPage(1,null);
				controller.messageHandler.sendMessage(controller.messageHandler
						.statusMessage("请重新打开本页面再试"));
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("suceessdetail",
						"查询失败");
				bundle.putString("detail", "[" + result.getCode()
						+ "]" + result.getMsg());
				bundle.putBoolean("SORF", false);
				// Other failures set PayConfig.needRefresh and open page 39 with the code in
				// brackets before the message, e.g. code 12 and message X give "[12]X".
				PayConfig.needRefresh = true;
				UiEnv.getInstance().openPage(39, bundle);
				controller.activity.finish();
			}
		} else {
			controller.messageHandler.sendMessage(controller.messageHandler
					.toastMessage("获取数据失败,请检查网络设置"));
			controller.activity.finish();
		}
	}

	/**
	 * 查询刷卡实时支付结果
	 */
	public AmountInfo queryPayResult(String... arg0) {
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

}
