/*
 * Loads the current member's cash account details and shows them in the owning
 * AccountInfoActivity. doInBackground calls loadAccountInfo, which fills the activity's shared
 * accountService from AppEnv if it is still empty and then queries by member id. onResult casts
 * the result and passes it to handleAccountInfo, which branches on the response code. Caught JSON
 * or message exceptions yield null, which the handler treats like code -1.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class AccountInfoLoadTask extends AnimDialogTask {
	final AccountInfoActivity activity;

	public AccountInfoLoadTask(AccountInfoActivity paramAccountInfoActivity, Activity paramActivity, int loadingTextId,
			int failTextId) {
		super(paramActivity, loadingTextId, failTextId);
		activity = paramAccountInfoActivity;
	}

	public CashInfo loadAccountInfo(Void... v) {
		CashInfo cashInfo = null;
		if (activity.accountService == null) {
			// Filled once and kept on the activity, so later tasks on the same activity find it
			// already set.
			activity.accountService = AppEnv.getInstance().payApi;
		}
		try {
			cashInfo = activity.accountService.getOAuthMember(AppEnv.getInstance().user.getMemberId() + "");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return cashInfo;
	}

	public void handleAccountInfo(CashInfo paramCashInfo) {
		if ((paramCashInfo == null) || (paramCashInfo.code == -1)) {
			UiEnv.getInstance().showToast(this.activity, this.activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (paramCashInfo.code == 0) {
			// On code 0 the card number is kept in pendingText rather than shown, the other fields
			// fill the views with amounts prefixed by the fullwidth currency sign, and the global
			// user copies the response.
			activity.pendingText = paramCashInfo.getCardNo();
			activity.nameView.setText(paramCashInfo.getName());
			activity.phoneView.setText(paramCashInfo.getPhone());
			activity.priceView.setText("\uffe5"
					+ paramCashInfo.getAmount());
			activity.price2View.setText("\uffe5"
					+ paramCashInfo.getToCashAmount());
			AppEnv.getInstance().user.copyFrom(paramCashInfo);
		} else if (paramCashInfo.code == 29) {
			// Code 29 opens page 1 for a result with request code 2336; any other code shows the
			// server's msg.
			UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
		} else {
			UiEnv.getInstance().showToast(this.activity, paramCashInfo.msg);
		}
	}

	@Override
	public void onResult(Object result) {
		handleAccountInfo((CashInfo) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return loadAccountInfo();
	}
}
