/*
 * Checks a swiped card with the payment API and routes the outcome to a page. doInBackground hands
 * its parameter array to queryCardInfo, which calls service.payApi.checkBankCard with the first
 * string and returns null if JSONException or MessageException is thrown. onResult passes that
 * StateResult to handleResult, which shows a toast on failure or opens page 36 or page 82. Every
 * branch of handleResult finishes service.activity.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;
import org.json.JSONException;

/**
 * 加载卡信息任务
 */
class CardInfoLoadTask extends AnimDialogTask {
	
	final SwiperService service;
	
	public CardInfoLoadTask(SwiperService service,Activity activity, String message, String errorMessage,
			boolean dismissAfterResult) {
		super(activity, message, errorMessage, dismissAfterResult);
		this.service = service;
	}

	/**
	 * Only params[0] is read, so an empty array throws ArrayIndexOutOfBoundsException.
	 */
	public StateResult queryCardInfo(String... params) {
		StateResult stateResult = null;
		try {
			stateResult = service.payApi.checkBankCard(params[0]);
		} catch (JSONException | MessageException e) {
			e.printStackTrace();
		}
		return stateResult;
	}

	public void handleResult(StateResult stateResult) {
		if (stateResult == null || stateResult.getCode() == -1) { // 返回错误
			service.handler.sendMessage(service.handler.toastMessage("获取数据失败,请检查网络设置"));
			service.activity.finish();
		} else {
			if (stateResult.isSuccess()) {
				// State code 2 opens page 36 with the card, price and trade number, adding type 1
				// when isAccountPay is 22. Any other success code opens page 82 with that code as
				// "type".
				if (stateResult.getStateCode() == 2) {
					Bundle extras = new Bundle();
					extras.putSerializable("cardinfo", service.cardInfo);
					extras.putString("pric", service.price);
					extras.putString("trade_no", service.tradeNo);
					if (service.isAccountPay == 22) {
						extras.putInt("type", 1);
					}
					UiEnv.getInstance().openPage(36, extras);
					service.activity.finish();
				} else {
					Bundle extras = new Bundle();
					extras.putInt("type", stateResult.getStateCode());
					UiEnv.getInstance().openPage(82, extras);
					service.activity.finish();
				}
			} else { // 验证卡失败
				service.handler.sendMessage(service.handler.toastMessage("验证卡失败"));
				service.activity.finish();
			}
		}
	}

	@Override
	public void onResult(Object result) {
		handleResult((StateResult)result);

	}

	@Override
	public Object doInBackground(Object... param) {
		// The cast needs the argument array to be a String[], which is how SwiperStateListener
		// builds it.
		return queryCardInfo((String[]) param);
	}

}
