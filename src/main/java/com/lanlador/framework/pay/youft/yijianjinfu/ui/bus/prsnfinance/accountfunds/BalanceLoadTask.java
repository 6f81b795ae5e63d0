/*
 * Loads member balance and card details for AccountWithdrawActivity and fills its phone, card and
 * balance views. doInBackground runs loadBalance, which fills the activity's payApi from AppEnv
 * when it is null and then queries member info by the user's member id. onResult hands the
 * CashInfo to showBalance. On success showBalance stores it in activity.cashInfo, which
 * SubmitClickListener checks before submitting, and copies it into the global user.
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

class BalanceLoadTask extends AnimDialogTask {

	private final AccountWithdrawActivity activity;

	public BalanceLoadTask(AccountWithdrawActivity activity1, Activity context, int alertTitle, int alertMsg) {
		super(context, alertTitle, alertMsg);
		this.activity = activity1;
	}

	/**
	 * JSON and message errors are only printed. The null result then shows the load-failure toast.
	 */
	public CashInfo loadBalance(Void... params) {
		CashInfo cashInfo = null;
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			cashInfo = activity.payApi.getEnjoyfinMemberInfo(AppEnv.getInstance().user.getMemberId() + "");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return cashInfo;
	}

	public void showBalance(CashInfo info) {
		if (info == null || info.code == -1) {
			UiEnv.getInstance().showToast(activity,
					activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (info.code == 0) {
			StringBuilder sb = new StringBuilder();
			activity.cashInfo = info;
			String phone = info.getPhone();
			activity.phoneView.setText(phone);
			sb.append(info.getBankName())
					.append(" ")
					.append(PayUtils.maskCardNumber(info.getCardNo()));
			activity.cardView.setText(sb.toString());
			// The balance string is shown as is behind a yuan sign, so "100.00" displays as
			// "￥100.00".
			activity.priceView.setText("￥" + info.getToCashAmount());
			AppEnv.getInstance().user.copyFrom(info);
		} else {
			// Code 29 opens page 1 for result with request code 2336 instead of showing the server
			// message.
			if (info.code == 29) {
				UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
				return;
			}
			UiEnv.getInstance().showToast(activity, info.msg);
		}

	}

	@Override
	public void onResult(Object result) {
		showBalance((CashInfo) result);
	}

	@Override
	public Object doInBackground(Object... vals) {
		return loadBalance(new Void[0]);
	}

}
