/*
 * Loads the signed-in member's account details in the background and shows the card on the fund
 * screen. loadAccountInfo fetches a CashInfo for the member ID held by AppEnv's user.
 * handleAccountInfo copies that result into the shared AppEnv user before filling the branch, name
 * and card-number views.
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

class TotalPrsnGetFundAccountTask extends AnimDialogTask {

	public TotalPrsnGetFundAccountTask(TotalPrsnGetFundActivity activity1, Activity activity,
			int loading, int loadFailId) {
		super(activity, loading, loadFailId);
		this.fundActivity = activity1;
	}

	final TotalPrsnGetFundActivity fundActivity;

	@Override
	public Object doInBackground(Object... params) {
		return loadAccountInfo();
	}

	@Override
	public void onResult(Object result) {
		handleAccountInfo((CashInfo) result);
	}

	public CashInfo loadAccountInfo(Void... args) {
		CashInfo result = null;
		// Fill the shared payApi lazily from AppEnv if the activity has none yet.
		if (fundActivity.payApi == null) {
			fundActivity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			// The member ID becomes a string by concatenation with an empty string; caught
			// exceptions are only logged and leave result null.
			result = fundActivity.payApi.getOAuthMember(AppEnv.getInstance().user.getMemberId() + "");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void handleAccountInfo(CashInfo result) {
		if (result != null && result.code != -1) {
			if (result.code == 0) {
				// copyFrom must run first, because the three views below read the card from
				// AppEnv's user, not from result.
				AppEnv.getInstance().user.copyFrom(result);
				fundActivity.branchText.setText(AppEnv.getInstance().user.getCard().getCardname());
				// Name and card number are masked by PayUtils before display; the card name is
				// shown as it is.
				fundActivity.nameText.setText(PayUtils.maskName(AppEnv.getInstance().user.getCard()
						.getCardholder()));
				fundActivity.cardNoText.setText(PayUtils.maskCardNumber(AppEnv.getInstance().user.getCard()
						.getCardNumber()));
			} else {
				// Code 29 opens page 1 for a result with request code 2336 instead of showing a
				// toast.
				if (result.code == 29) {
					UiEnv.getInstance().openPageForResult(1, new Bundle(),
							2336);
				}
				else {
					UiEnv.getInstance().showToast(fundActivity, result.msg);
				}
			}
		} else {
			UiEnv.getInstance().showToast(fundActivity,
					fundActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
	}
}
