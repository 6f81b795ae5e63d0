/*
 * Checks a card number with the payment API in the background and then moves a BtPayHelper on.
 * State code 2 continues through message 8 and other codes open page 82, while failures post a
 * toast and close the activity.
 */
package com.lanlador.framework.pay.devapi.device;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CardVerifyTask2 extends AnimDialogTask {

	final BtPayHelper owner;

	public CardVerifyTask2(BtPayHelper owner, Activity context, String hint, String errorHint, boolean dismissAfterResult) {
		super(context, hint, errorHint, dismissAfterResult);
		this.owner = owner;
	}

	/**
	 * Parse and message exceptions are printed and turned into a null result; paramArrays must
	 * hold at least one element.
	 */
	public StateResult queryCardVerify(String... paramArrays) {
		StateResult result = null;
		try {
			result = owner.payApi.checkBankCard(paramArrays[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void handleVerifyResult(StateResult result) {
		// A null result or code -1 is reported as a network problem.
		if (result == null || result.getCode() == -1) {
			owner.callback.sendMessage(owner.callback.toastMessage("获取数据失败,请检查网络设置"));
			owner.activity.finish();
		} else {
			if (result.isSuccess()) {
				if (result.getStateCode() == 2) {
					owner.handler.sendEmptyMessage(8);
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("type", result.getStateCode());
					UiEnv.getInstance().openPage(82, bundle);
					owner.activity.finish();
				}
			} else {
				owner.callback.sendMessage(owner.callback.toastMessage("验证卡失败"));
				owner.activity.finish();
			}
		}
	}

	@Override
	public void onResult(Object result) {
		handleVerifyResult((StateResult) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		// The cast needs the task to be run with a String array.
		return queryCardVerify((String[]) params);
	}

}
