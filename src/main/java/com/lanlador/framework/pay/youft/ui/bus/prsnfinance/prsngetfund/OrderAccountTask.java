/*
 * Looks up the signed-in member's account for T1SimplePrsnGetFundActivity and fills its branch,
 * name and card number views. doInBackground runs queryAccount, and onResult passes the returned
 * CashInfo to showAccount. JSON and message errors are printed and become a null result, which
 * showAccount reports as a load failure.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * Same account lookup as SingleAccountTask, but it uses this activity's payApi field.
 */
class OrderAccountTask extends AnimDialogTask {
	final T1SimplePrsnGetFundActivity activity;

	public OrderAccountTask(T1SimplePrsnGetFundActivity fundActivity, Activity activity, int progressId,
			int errorId) {
		super(activity, progressId, errorId);
		this.activity = fundActivity;
	}

	public CashInfo queryAccount(Void... params) {
		CashInfo result = null;
		// Takes the shared payApi from AppEnv on first use and keeps it on the activity, so later
		// tasks on the same activity reuse it.
		if (null == activity.payApi) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			result = activity.payApi.getOAuthMember(AppEnv.getInstance().user.getMemberId() + "");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void showAccount(CashInfo result) {
		// Null and code -1 both show the generic load-failure toast.
		if (result == null || result.code == -1) {
			UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (result.code == 0) {
			// copyFrom must run first, because the three views below read the card from AppEnv's
			// user rather than from result; PayUtils masks the holder name and card number.
			AppEnv.getInstance().user.copyFrom(result);
			activity.branchView.setText(AppEnv.getInstance().user.getCard().getCardname());
			activity.nameView.setText(PayUtils.maskName(AppEnv.getInstance().user.getCard().getCardholder()));
			activity.cardNoView.setText(PayUtils.maskCardNumber(AppEnv.getInstance().user.getCard().getCardNumber()));
		}
		else if (result.code == 29) {
			// Code 29 opens page 1 with an empty Bundle and request code 2336; any other code
			// shows the server's msg as a toast.
			UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
		} else {
			UiEnv.getInstance().showToast(activity, result.msg);
		}
	}

	@Override
	public void onResult(Object result) {
		showAccount((CashInfo) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return queryAccount();
	}
}
