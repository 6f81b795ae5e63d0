/*
 * Checks a card with the payment API and routes the UI on the answer: doInBackground passes its
 * string arguments to requestVerify, and onResult hands the returned StateResult to
 * handleVerifyResult.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;

import org.json.JSONException;

class CardVerifyTask extends AnimDialogTask {

	final BluetoothEmvSwiper owner;

	public CardVerifyTask(BluetoothEmvSwiper owner, Activity activity,
			String title, String content, boolean dismissAfterResult) {
		super(activity, title, content, dismissAfterResult);
		this.owner = owner;
	}

	public StateResult requestVerify(String... args) {
		StateResult stateResult = null;
		try {
			// Needs at least one argument, and only the first one is sent to checkBankCard; an
			// empty array throws ArrayIndexOutOfBoundsException.
			stateResult = owner.payApi.checkBankCard(args[0]);
		} catch (JSONException | MessageException e) {
			// A JSON or message failure is printed and swallowed, so the method returns null,
			// which handleVerifyResult treats the same as code -1.
			e.printStackTrace();
		}
		return stateResult;
	}
	
	public void handleVerifyResult(StateResult stateResult) {
		if (stateResult != null && stateResult.getCode() != -1) {
			if (stateResult.isSuccess()) {
				// State code 2 posts COMPLETE_TRANSACTION and keeps the activity open. Any other
				// state, for example 5, opens page 82 with type=5 and then finishes the activity.
				if (stateResult.getStateCode() == 2) {
					owner.handler.sendEmptyMessage(BluetoothEmvSwiper.COMPLETE_TRANSACTION);
				} else {
					Bundle ntBundle = new Bundle();
					ntBundle.putInt("type", stateResult.getStateCode());
					UiEnv.getInstance().openPage(82, ntBundle);
					owner.activity.finish();
				}
			} else {
				owner.notifier.sendMessage(owner.notifier.toastMessage("验证卡失败"));
				owner.activity.finish();
			}
		} else {
			owner.notifier.sendMessage(owner.notifier.toastMessage("获取数据失败,请检查网络设置"));
			owner.activity.finish();
		}

	}

	@Override
	public void onResult(Object result) {
		handleVerifyResult((StateResult) result);
	}

	@Override
	public Object doInBackground(Object... args) {
		return requestVerify((String[])args);
	}
}
