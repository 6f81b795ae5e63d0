/*
 * Fetches the current member's cash information in the background for AccountTransferActivity and
 * writes the reply into that activity's balance field, its balance view and the global user
 * record. The task reads and fills the activity's API client directly.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class AccountTransferTask extends AnimDialogTask<Void, Void, CashInfo> {

	final AccountTransferActivity transferActivity;

	public AccountTransferTask(AccountTransferActivity paramAActivity,
			Activity paramActivity, int paramInt1, int paramInt2) {
		super(paramActivity, paramInt1, paramInt2);
		this.transferActivity = paramAActivity;
	}

	public CashInfo queryInfo(Void[] voidArr) {
		CashInfo cashInfo = null;
		// Lazily fills the activity's shared API client from the app environment, so later tasks
		// reuse the same instance.
		if (this.transferActivity.apiService == null) {
			this.transferActivity.apiService = AppEnv.getInstance().payApi;
		}
		try {
			// The member id is appended to an empty string to send it as text. A JSON or message
			// exception is only printed, which leaves cashInfo null.
			cashInfo = this.transferActivity.apiService.getOAuthMember(""
					+ AppEnv.getInstance().user.getMemberId());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return cashInfo;
	}

	@Override
	public CashInfo doInBackground(Void... params) {
		return queryInfo(params);
	}

	@Override
	public void onResult(CashInfo result) {
		// A null result from a failed or caught call is handled like server code -1: a
		// load-failure toast, with nothing updated.
		if ((result == null) || (result.code == -1)) {
			// 为null失败
			UiEnv.getInstance().showToast(this.transferActivity,
					this.transferActivity
							.getString(R.string.load_fail_com_lanlador_framework_pay));
			return;
		}
		// On code 0 the amount goes to three places: the activity's targetBalance, the balance
		// view with a yuan sign, and the global user via copyFrom.
		if (result.code == 0) {
			this.transferActivity.targetBalance = result.getAmount();
			// 更新页面
			this.transferActivity.balanceView.setText("￥" + result.getAmount());

			// 保存提款金额
			AppEnv.getInstance().user.copyFrom(result);
		} else if (result.code == 29) {
			// Code 29 opens page 1 for a result under request 2336. Any other code toasts the
			// server's message.
			UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
		} else {
			UiEnv.getInstance().showToast(this.transferActivity, result.msg);
		}
	}
}
