/*
 * Loads the signed-in member's bound account and shows it on PrsnGetFundActivity. doInBackground
 * runs queryAccount, which fetches the account through the activity's payApi. onResult passes the
 * CashInfo to applyAccountResult. That method either updates the shared user in AppEnv and the
 * branch, name and card views, or reports why it could not.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class AccountInfoTask extends AnimDialogTask {
	final PrsnGetFundActivity activity;
	public AccountInfoTask(PrsnGetFundActivity activity, Activity host, int loadingRes, int failedRes) { super(host, loadingRes, failedRes); this.activity = activity; }

	/**
	 * payApi is filled from AppEnv on first use and then kept on the activity, where the fee and
	 * submit tasks reuse it. A JSONException or MessageException is printed and leaves r null,
	 * which applyAccountResult treats as a load failure.
	 */
	public CashInfo queryAccount(Void... args) {
		CashInfo r = null;
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			r = activity.payApi.getOAuthMember(AppEnv.getInstance().user.getMemberId()+"");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return r;
	}

	public void applyAccountResult(CashInfo result) {
		if (result == null || result.code == -1) {
			UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
			return;
		}

		// Only code 0 fills the views. Codes other than -1, 0 and 29 show the server's msg as a
		// toast.
		if (result.code == 0) {
			AppEnv.getInstance().user.copyFrom(result);
			activity.branchView.setText(result.getBankName());
			activity.nameView.setText(PayUtils.maskName(result.getName()));
			// This field is filled from the bound card's number, masked; it stays empty while no
			// card is bound.
			if (result.getCardNo() != null)
				activity.cardNoView.setText(PayUtils.maskCardNumber(result.getCardNo()));
		} else if (result.code == 29) {
			// Opens page 1 for a result with request code 2336, the same code
			// QuickPrsnGetFundActivity.onActivityResult checks before it reruns its account query.
			UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
		} else {
			UiEnv.getInstance().showToast(activity, result.msg);
		}
	}

	@Override
	public void onResult(Object result) {
		applyAccountResult((CashInfo)result);
	}

	@Override
	public Object doInBackground(Object... args) {
		return queryAccount((Void[])args);
	}
}
