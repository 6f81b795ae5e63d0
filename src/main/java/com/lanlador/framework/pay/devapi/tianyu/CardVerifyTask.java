/*
 * Checks a bank card with the server in the background while an animated dialog runs, then acts on
 * the result. doInBackground passes the first parameter to the owner's payApi, and JSON or message
 * errors give null. Null or code -1 shows a network toast. A success with state code 2 sends
 * message 8 to the owner's handler. Any other success opens page 82 with the state code under
 * "type", and a failure shows a "card check failed" toast. Every path except state code 2 finishes
 * the owner's activity.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CardVerifyTask extends AnimDialogTask<String, Void, Object> {

	final BtCardSwiper owner;

	public CardVerifyTask(BtCardSwiper owner, Activity activity,
			String title, String text, boolean background) {
		super(activity, title, text, background);
		this.owner = owner;
	}

	/**
	 * Needs at least one parameter. An empty array throws ArrayIndexOutOfBoundsException, which
	 * the catch does not cover.
	 */
	public StateResult runCardVerify(String... params) {
		StateResult stateResult = null;
		try {

			stateResult = this.owner.payApi
					.checkBankCard(params[0]);

		} catch (JSONException | MessageException e) {

			e.printStackTrace();
		}
		return stateResult;
	}

	public void onVerifyResult(StateResult stateResult) {
		// Null covers a caught exception. Code -1 is checked before isSuccess, so such a result
		// never reaches the success branches.
		if ((stateResult == null) || (stateResult.getCode() == -1)) {
			owner.messageHub.sendMessage(owner.messageHub
					.toastMessage("获取数据失败,请检查网络设置"));
			this.owner.activity.finish();

		} else if (stateResult.isSuccess()) {
			if (stateResult.getStateCode() == 2) {
				owner.handler.sendEmptyMessage(8);

			} else {
				Bundle args = new Bundle();
				args.putInt("type", stateResult.getStateCode());
				UiEnv.getInstance().openPage(82, args);
				owner.activity.finish();
			}

		} else {
			this.owner.messageHub.sendMessage(this.owner.messageHub
					.toastMessage("验证卡失败"));

			this.owner.activity.finish();
		}

	}

	@Override
	public void onResult(Object obj) {
		onVerifyResult((StateResult) obj);
	}

	@Override
	public Object doInBackground(String... params) {
		return runCardVerify(params);
	}
}
