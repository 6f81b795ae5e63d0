/*
 * Checks the typed card number with the pay API behind an AnimDialogTask and, on success, opens
 * page 82 with the returned state code. validateCardNumber sends the untrimmed text of cardNoEdit
 * after filling cardRecord from AppEnv when it is unset. A caught JSON or message exception yields
 * null.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;

import org.json.JSONException;

class CardValidationQueryTask extends AnimDialogTask {
	final CardValidationActivity activity;

	public CardValidationQueryTask(CardValidationActivity activity,
			Activity context, int loadingMessageId, int failedMessageId) {
		super(context, loadingMessageId, failedMessageId);
		this.activity = activity;
	}

	public StateResult validateCardNumber(Void... params) {
		StateResult resultMessage = null;
		if (this.activity.cardRecord == null) {
			this.activity.cardRecord = AppEnv.getInstance().payApi;
		}
		try {
			// JSON and message failures are only logged here.
			resultMessage = this.activity.cardRecord
					.checkBankCard(this.activity.cardNoEdit.getText()
							.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return resultMessage;
	}

	public void showValidationResult(StateResult resultMessage) {
		// Null and -1 show the load-failure toast. Code 29 opens page 1 for result with request
		// code 2336. Other codes show the server message and stay on this screen.
		if (resultMessage == null || resultMessage.code == -1) {
			UiEnv.getInstance().showToast(this.activity,this.activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (resultMessage.code == 0) {
			Bundle bundle = new Bundle();
			// The state code from the response is passed as "type". The activity's title is
			// forwarded only when non-null, so otherwise page 82 gets no "title" key.
			bundle.putInt("type", resultMessage.getStateCode());
			if(this.activity.title!=null){
				bundle.putString("title", this.activity.title);
			}
			UiEnv.getInstance().openPage(82, bundle);
		} else if (resultMessage.code == 29) {
			UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
		} else {
			UiEnv.getInstance().showToast(this.activity, resultMessage.msg);
		}
	}

	@Override
	public void onResult(Object result) {
		showValidationResult((StateResult) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return validateCardNumber();
	}
}
