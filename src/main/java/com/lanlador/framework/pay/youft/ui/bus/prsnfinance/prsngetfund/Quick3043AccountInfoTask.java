/*
 * Loads the member's account in the background through the activity's payApi, then fills the
 * activity's branch, name and card number views from the refreshed user card, or reports the
 * failure. payApi is shared with the activity's other tasks and is taken from AppEnv if it is
 * still null.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class Quick3043AccountInfoTask extends AnimDialogTask<Void, Void, CashInfo> {
	final Single3043QuickPrsnGetFundActivity activity;

	public Quick3043AccountInfoTask(Single3043QuickPrsnGetFundActivity activity, Activity querys, int loadings, int loadfails) {
		super(querys, loadings, loadfails);
		this.activity = activity;
	}

	@Override
	public CashInfo doInBackground(Void... params) {
		CashInfo accountResult = null;
		if (this.activity.payApi == null) {
			this.activity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			// The member id is turned into a string by concatenation. A JSON or message error is
			// printed and leaves the result null.
			accountResult = this.activity.payApi.getOAuthMember(""+AppEnv.getInstance().user.getMemberId());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e2) {
			e2.printStackTrace();
		}
		return accountResult;
	}

	@Override
	public void onResult(CashInfo result) {
		// A null result and code -1 both show the generic load-failure toast.
		if (result == null || result.code == -1) {
			UiEnv.getInstance().showToast(this.activity, this.activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (result.code == 0) {
			// The user is copied first so that the three views read the new card data. The name
			// and card number are masked by PayUtils before they are shown.
			AppEnv.getInstance().user.copyFrom(result);
			this.activity.branchView.setText(AppEnv.getInstance().user.getCard().getCardname());
			this.activity.nameView.setText(PayUtils.maskName(AppEnv.getInstance().user.getCard().getCardholder()));
			this.activity.cardNoView.setText(PayUtils.maskCardNumber(AppEnv.getInstance().user.getCard().getCardNumber()));
		} else if (result.code == 29) {
			// Code 29 opens page 1 for a result, with request code 2336 and an empty Bundle.
			UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
		} else {
			UiEnv.getInstance().showToast(this.activity, result.msg);
		}
	}
}
