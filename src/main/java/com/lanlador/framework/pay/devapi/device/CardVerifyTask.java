/*
 * Checks a card number with the payment API in the background and routes the answer. A null result
 * or code -1 shows a network toast and finishes the activity. On success, state code 2 sends what
 * 8 to the controller's handler, and any other state code opens page 82 with that code under
 * "type" and then finishes. Any other failure shows a toast and finishes.
 */
package com.lanlador.framework.pay.devapi.device;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CardVerifyTask extends AnimDialogTask {
	final CardSwipeController controller;

	public CardVerifyTask(CardSwipeController controller,
			Activity activity, String title, String message,
			boolean dismissAfterResult) {
		super(activity, title, message, dismissAfterResult);
		this.controller = controller;
	}

	/**
	 * Only params[0] is sent. JSON and message exceptions are printed and turned into a null
	 * return, which onCardResult reports as a network failure.
	 */
	public StateResult queryCard(String... params) {
		StateResult r = null;
		try {
			r = controller.payApi.checkBankCard(params[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return r;
	}

	public void onCardResult(StateResult result) {
		if ((result == null)
				|| (result.getCode() == -1)) {
			controller.uiHandler.sendMessage(controller.uiHandler.toastMessage("获取数据失败,请检查网络设置"));
			controller.activity.finish();
		} else {
			if (result.isSuccess()) {
				if (result.getStateCode() == 2) {
					controller.handler.sendEmptyMessage(8);
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("type",
							result.getStateCode());
					UiEnv.getInstance().openPage(82, bundle);
					controller.activity.finish();
				}
			} else {
				controller.uiHandler.sendMessage(controller.uiHandler.toastMessage("验证卡失败"));
				controller.activity.finish();
			}
		}
	}

	@Override
	public void onResult(Object obj) {
		onCardResult((StateResult) obj);
	}

	@Override
	public Object doInBackground(Object... params) {
		// The result of queryCard goes to onResult, which casts it to StateResult.
		return queryCard((String[]) params);
	}
}
