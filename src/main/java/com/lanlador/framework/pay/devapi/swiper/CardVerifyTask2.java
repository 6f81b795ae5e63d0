/*
 * Checks a card number through the payment API on a background thread, then routes the outcome on
 * the main thread. A null result, code -1 or an unsuccessful result shows a toast and finishes the
 * activity. Success with state code 2 posts message 8 to the controller's handler. Any other state
 * code opens page 82 with that code under "type" and finishes the activity.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;

import com.lanlador.framework.http.MessageException;
import org.json.JSONException;

class CardVerifyTask2 extends AsyncTask<Void, Void, StateResult> {

	final BtSwiperController session;
	String cardNumber;

	public CardVerifyTask2(BtSwiperController session, String cardNumber) {
		this.session = session;
		this.cardNumber = cardNumber;
	}

	@Override
	public StateResult doInBackground(Void... params) {
		StateResult result = null;
		try {
			// JSON and message exceptions are printed and leave the result null, which
			// onPostExecute treats as a network failure.
			result = session.payApi.checkBankCard(cardNumber);
		} catch (JSONException | MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onPostExecute(StateResult stateResult) {
		if (stateResult == null || stateResult.getCode() == -1) {
			session.messenger.sendMessage(session.messenger.toastMessage("获取数据失败,请检查网络设置"));
			session.activity.finish();
		} else {
			if (stateResult.isSuccess()) {
				if(stateResult.getStateCode() == 2){
					session.handler.sendEmptyMessage(8);
				}else{
					Bundle bundle = new Bundle();
					bundle.putInt("type", stateResult.getStateCode());
					UiEnv.getInstance().openPage(82, bundle);
					session.activity.finish();
				}
			} else {
				session.messenger.sendMessage(session.messenger.toastMessage("验证卡失败"));
				session.activity.finish();
			}
		}
	}
}
