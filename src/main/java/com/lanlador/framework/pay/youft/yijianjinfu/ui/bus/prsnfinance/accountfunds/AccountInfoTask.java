/*
 * Loads the member's withdrawal account details for AccoundWithDrawActivity and shows them on its
 * screen. doInBackground calls loadAccountInfo, which asks the activity's payApi for member info
 * by the current user's member id. onResult casts the returned object to CashInfo and passes it to
 * showAccountInfo, so both methods must agree on that type. On success showAccountInfo writes into
 * the activity's cashInfo, bank card view and tips view, and copies the info into the global user.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class AccountInfoTask extends AnimDialogTask {

	private final AccoundWithDrawActivity activity;

	public AccountInfoTask(AccoundWithDrawActivity activity1, Activity context, int alertTitle, int alertMsg) {
		super(context, alertTitle, alertMsg);
		this.activity = activity1;
	}

	/**
	 * JSON and message errors are printed and swallowed. The caller then gets null, which
	 * showAccountInfo treats as a load failure.
	 */
	public CashInfo loadAccountInfo(Void... params) {
		CashInfo cashInfo = null;
		try {
			cashInfo = activity.payApi.getEnjoyfinMemberInfo(AppEnv.getInstance().user.getMemberId() + "");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return cashInfo;
	}

	public void showAccountInfo(CashInfo info) {
		StringBuilder sb = new StringBuilder();
		// Null or code -1 disables amount input, so no withdrawal can start without account data.
		if (info == null || info.code == -1) {
			activity.amountInput.setInputEnabled(false);
			UiEnv.getInstance().showToast(activity,
					activity
							.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (info.code == 0) {
			// The stored cashInfo is what the tips line and later withdrawal orders read from.
			activity.cashInfo = info;
			sb.append(info.getBankName()).append("(")
					.append(PayUtils.maskCardNumber(info.getCardNo()))
					.append(")");
			activity.bankCardView.setText(sb.toString());
			activity.inputTipsView
					.setText(String
							.format("当前可提现余额:%s元",
									activity.cashInfo
											.getToCashAmount()));
			AppEnv.getInstance().user.copyFrom(info);

		} else {
			// Code 29 opens page 1 for result with request code 2336 and returns before the amount
			// input is disabled or a toast is shown.
			if (info.code == 29) {
				UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
				return;
			}
			activity.amountInput.setInputEnabled(false);
			UiEnv.getInstance().showToast(activity, info.msg);
		}
	}

	@Override
	public void onResult(Object result) {
		showAccountInfo((CashInfo) result);
	}

	@Override
	public Object doInBackground(Object... vals) {
		return loadAccountInfo(new Void[0]);
	}

}
