/*
 * Background task that fetches the logged-in member's account details through the activity's
 * payApi, using the member ID from AppEnv, and then fills the branch, masked name and masked card
 * number fields on QuickPrsnGetFundActivity. doInBackground returns null whenever the query
 * throws, and onResult turns that into a load-failure toast. A code of 29 opens page 1 for a
 * result, with request code 2336, instead of showing data.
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

/**
 * 异步任务：实时收款资金账户查询
 *
 */
class FundInfoTask extends AnimDialogTask<Void, Void, CashInfo> {
	final QuickPrsnGetFundActivity activity;

	public FundInfoTask(QuickPrsnGetFundActivity arg0, Activity arg1, int arg2, int arg3) {
		super(arg1, arg2, arg3);
		this.activity = arg0;
	}

	@Override
	public CashInfo doInBackground(Void... params) {
		CashInfo info = null;
		// Same fallback as when ordering, so queryCashInfo has a payApi to run on.
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}

		try {
			// The member ID is turned into a string by concatenation with an empty string; a JSON
			// or message exception leaves info null.
			info = activity.payApi.getOAuthMember("" + AppEnv.getInstance().user.getMemberId());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return info;
	}

	@Override
	public void onResult(CashInfo info) {
		if (info == null || info.code == -1) {
			UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
			return;
		}

		if (info.code == 0) {
			// Copies the response into the shared user first, so the card reads below see the
			// fresh values.
			AppEnv.getInstance().user.copyFrom(info);
			activity.tv_branch.setText(AppEnv.getInstance().user.getCard().getCardname());
			activity.tv_name.setText(PayUtils.maskName(AppEnv.getInstance().user.getCard().getCardholder()));
			activity.tv_cardNo.setText(PayUtils.maskCardNumber(AppEnv.getInstance().user.getCard().getCardNumber()));
		} else if (info.code == 29){
			UiEnv.getInstance().openPageForResult(1,new Bundle(),2336);
		}else {
			UiEnv.getInstance().showToast(activity, info.msg);
		}
	}
}
