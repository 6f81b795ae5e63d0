/*
 * Checks a swiped card with the payment API off the UI thread and moves the app to the next page
 * from the answer. doInBackground passes the first string parameter to queryCardInfo, which
 * returns null when checkBankCard throws a JSON or message error, and onResult hands that value to
 * handleCardInfo. Every branch of handleCardInfo finishes the service's activity, so the swipe
 * screen closes whatever the outcome.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;
import org.json.JSONException;

class CardInfoTask extends AnimDialogTask {

	final SwiperDeviceService service;

	public CardInfoTask(SwiperDeviceService service, Activity activity,
			String loadingText, String errAlert, boolean cancel) {
		super(activity, loadingText, errAlert, cancel);
		this.service = service;
	}

	@Override
	public Object doInBackground(Object... params) {
		return queryCardInfo((String[]) params);
	}

	@Override
	public void onResult(Object arg) {
		handleCardInfo((StateResult) arg);
	}

	public void handleCardInfo(StateResult result) {
		boolean hasInfo = false;
		// A null result, including one left by a caught exception in queryCardInfo, and a code of
		// -1 both count as a failed fetch: the network toast is shown and the method returns
		// early.
		if (result != null && result.getCode() != -1) {
			hasInfo = true;
		} else {
			service.messageHandler.sendMessage(service.messageHandler
					.toastMessage("获取数据失败,请检查网络设置"));
			service.activity.finish();
			return;
		}
		if (hasInfo) {
			if (result.isSuccess()) {
				// State code 2 carries the swipe's card data, price and trade number to page 36,
				// adding type 1 only when serviceType is 22; any other state code is passed as
				// type to page 82.
				if(result.getStateCode() == 2){
					Bundle bundle = new Bundle();
					bundle.putSerializable("cardinfo", service.cardData);
					bundle.putString("pric", service.price);
					bundle.putString("trade_no", service.tradeNo);
					if(service.serviceType == 22){
						bundle.putInt("type", 1);
					}
					UiEnv.getInstance().openPage(36,bundle);
					service.activity.finish();
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("type", result.getStateCode());
					UiEnv.getInstance().openPage(82,bundle);
					service.activity.finish();
				}
			} else {
				service.messageHandler.sendMessage(service.messageHandler
						.toastMessage("验证卡失败"));
				service.activity.finish();
			}
		} 
	}

	/**
	 * 查询银行卡信息
	 */
	public StateResult queryCardInfo(String... params) {
		StateResult result = null;
		try {
			result = service.paymentApi.checkBankCard(params[0]);
		} catch (JSONException | MessageException e) {
			e.printStackTrace();
		}
		return result;
	}
}
