/*
 * Verifies the controller's swiped card with checkBankCard in the background and decides whether
 * payment can go ahead. queryCardVerify returns null when the call throws a JSON or message error,
 * and handleVerifyResult treats null and code -1 alike as a network failure that shows a toast and
 * finishes the activity.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;
import org.json.JSONException;

class CardVerifyTask extends AnimDialogTask{

	final BbposBlueEmvSwiper controller;
	public CardVerifyTask(BbposBlueEmvSwiper controller, Activity activity,
			String loadingText, String errAlert, boolean cancel) {
		super(activity, loadingText, errAlert, cancel);
		this.controller = controller;
	}

	@Override
	public Object doInBackground(Object... arg0) {
		return queryCardVerify((String[])arg0);
	}
	
	@Override
	public void onResult(Object arg) {
		handleVerifyResult((StateResult)arg);
	}
	
	public void handleVerifyResult(StateResult result) {
		boolean hasInfo = false;
		if (result != null && result.getCode() != -1) {
			hasInfo = true;
		} else {
			controller.messageHandler.sendMessage(controller.messageHandler
					.toastMessage("获取数据失败,请检查网络设置"));
			controller.activity.finish();
			return;
		}
		if (hasInfo) {
			if (result.isSuccess()) {
				// State code 2 opens no page here but sends message 8 to the controller's
				// uiHandler; in CardReaderHandler message 8 calls returnToPayment, and this branch
				// leaves the activity open. Other state codes go to page 82 as type.
				if(result.getStateCode() == 2){
					controller.uiHandler.sendEmptyMessage(8);
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("type", result.getStateCode());
					UiEnv.getInstance().openPage(82,bundle);
					controller.activity.finish();
				}
				
			} else {
				// A failed check finishes the activity after its toast.
				controller.messageHandler.sendMessage(controller.messageHandler
						.toastMessage("验证卡失败"));
				controller.activity.finish();
			}
		} 
	}

	/**
	 * 查询银行卡状态信息
	 */
	public StateResult queryCardVerify(String... arg0) {
		StateResult result = null;
		try {
			result = controller.payApi.checkBankCard(arg0[0]);
		} catch (JSONException | MessageException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
