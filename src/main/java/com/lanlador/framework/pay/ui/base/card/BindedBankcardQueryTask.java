/*
 * Fetches the member's bound card from the remote pay API behind an AnimDialogTask and shows it on
 * the bound-card screen. queryBindedCard fills the activity's payApi from AppEnv when it is unset.
 * It returns null when the call throws a JSON or message exception. showQueryResult then branches
 * on the response code. On success the response is first copied into the global user object, and
 * the three card views are then filled from that stored card rather than from the response.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class BindedBankcardQueryTask extends AnimDialogTask {
	final BindedBankcardActivity activity;
	public BindedBankcardQueryTask(BindedBankcardActivity activity, Activity context,
			int loadingMessageId, int failedMessageId) {
		super(context, loadingMessageId, failedMessageId);
		this.activity = activity;
	}

	public CashInfo queryBindedCard(Void... params) {
		CashInfo resultMessage = null;
		if (this.activity.payApi == null) {
			this.activity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			resultMessage = this.activity.payApi.getOAuthMember(""
					+ AppEnv.getInstance().user.getMemberId());
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		} catch (MessageException messageException) {
			messageException.printStackTrace();
		}
		return resultMessage;
	}

	public void showQueryResult(CashInfo resultMessage) {
		// Null (a failed call) and code -1 both show the generic load-failure toast. Code 29 opens
		// page 1 for result with request code 2336. Any other nonzero code shows the server's
		// message.
		if (resultMessage == null || resultMessage.code == -1) {
			UiEnv.getInstance().showToast(this.activity,this.activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (resultMessage.code == 0) {
			// 设置用户所绑定的的卡
			AppEnv.getInstance().user.copyFrom(resultMessage);
			this.activity.cardNameView.setText(AppEnv.getInstance().user.getCard().getCardname());
			this.activity.cardHolderView.setText(PayUtils.maskName(AppEnv.getInstance().user.getCard().getCardholder()));
			this.activity.cardNumberView.setText(PayUtils.maskCardNumber(AppEnv.getInstance().user.getCard().getCardNumber()));
		} else if (resultMessage.code == 29) {
			UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
		} else {
			UiEnv.getInstance().showToast(this.activity, resultMessage.msg);
		}
	}

	@Override
	public void onResult(Object result) {
		showQueryResult((CashInfo)result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return queryBindedCard();
	}
}
