/*
 * Checks the card number with the payment server in the background through AnimDialogTask, then
 * either resumes the service or ends the activity depending on the answer. ServiceHandler message
 * 7 starts the task with the masked PAN as its only argument.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.pay.core.UiEnv;

import com.lanlador.framework.http.MessageException;
import org.json.JSONException;

import com.lanlador.framework.widget.AnimDialogTask;

class CardVerifyTask2 extends AnimDialogTask {

	final BbposBtCardService service;

	public CardVerifyTask2(BbposBtCardService service, Activity activity,
			String waitMessage, String errorMsg, boolean autoQuit) {
		super(activity, waitMessage, errorMsg, autoQuit);
		this.service = service;
	}

	public StateResult queryCardInfo(String... values) {
		StateResult dio = null;
		try {
			// Only values[0] is used; a JSON or message error leaves dio null, which
			// showVerifyResult treats as a network failure.
			dio = service.paymentApi.checkBankCard(values[0]);// 根据卡号验证
		} catch (JSONException | MessageException e) {
			e.printStackTrace();
		}
		return dio;
	}

	// 状态码为2时直接返回结果，其他则跳转
	public void showVerifyResult(StateResult result) {
		// Code -1 is handled like a missing result: a network toast, then the activity finishes.
		if (result == null || result.getCode() == -1) {
			service.uiCallback.sendMessage(service.uiCallback
					.toastMessage("获取数据失败,请检查网络设置"));
			service.activity.finish();
		} else if (result.isSuccess()) {
			if (result.getStateCode() == 2) {
				service.handler.sendEmptyMessage(8);
			} else {
				Bundle bun = new Bundle();
				bun.putInt("type", result.getStateCode());
				UiEnv.getInstance().openPage(82, bun);
				service.activity.finish();
			}
		} else {
			service.uiCallback
					.sendMessage(service.uiCallback.toastMessage("验证卡失败"));
			service.activity.finish();
		}
	}

	@Override
	public void onResult(Object data) {
		showVerifyResult((StateResult) data);
	}

	@Override
	public Object doInBackground(Object... arg0) {
		return queryCardInfo((String[]) arg0);
	}
}
