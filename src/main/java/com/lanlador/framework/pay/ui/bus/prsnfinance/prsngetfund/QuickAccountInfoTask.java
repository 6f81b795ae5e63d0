/*
 * Loads the signed-in member's account details in the background and shows them on
 * QuickPrsnGetFundActivity. doInBackground delegates to queryAccountInfo, which calls
 * getOAuthMember on the activity's payApi with the member id as text. onResult hands the CashInfo
 * to handleAccountInfo. A null result or code -1 shows a generic load-failure toast. Code 0 copies
 * the data into the global user and fills three views, code 29 opens a page for result, and other
 * codes toast the server message.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 个人信息查询异步任务
 */
class QuickAccountInfoTask extends
		AnimDialogTask<Void, Object, CashInfo> {
	final QuickPrsnGetFundActivity activity;
	
	/**
	 * loadingMsgId and errorMsgId go straight to AnimDialogTask. host is the Activity used by the
	 * base task, kept separate from the activity field that receives results.
	 */
	public QuickAccountInfoTask(QuickPrsnGetFundActivity activity, Activity host,
			int loadingMsgId, int errorMsgId) {
		super(host, loadingMsgId, errorMsgId);
		this.activity = activity;
	}

	@Override
	public CashInfo doInBackground(Void... params) {
		return queryAccountInfo(params);
	}

	@Override
	public void onResult(CashInfo result) {
		handleAccountInfo(result);
	}

	/**
	 * 账户信息查询
	 */
	public CashInfo queryAccountInfo(Void... params) {
		CashInfo result = null;
		// The shared payApi is filled in lazily if no earlier task has set it.
		if (activity.payApi == null)
			activity.payApi = AppEnv.getInstance().payApi;
		try {
			// The member id becomes text by concatenating an empty string. Any JSON or message
			// failure below leaves result null.
			result = activity.payApi.getOAuthMember(AppEnv
					.getInstance().user.getMemberId()
					+ "");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 处理账户信息查询结果
	 */
	public void handleAccountInfo(CashInfo result) {
		if (result != null && result.code != -1) {
			// Only code 0 counts as success here; the account is stored on the user first, and the
			// views then read back from it.
			if (result.code == 0) {
				AppEnv.getInstance().user.copyFrom(result);
				activity.branchView.setText(result
						.getBankName());
				// Name and card number go through PayUtils masking before display, while the bank
				// name is shown exactly as returned.
				activity.nameView.setText(PayUtils
						.maskName(result
								.getName()));
				activity.cardNoView
						.setText(PayUtils.maskCardNumber(result
								.getCardNo()));
			} else {
				if (result.code == 29) {
					// Code 29 opens page 1 for result with request code 2336; the activity's
					// onActivityResult handles that code.
					UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
				} else {
					// result.msg is the toast text for every code other than -1, 0 and 29.
					UiEnv.getInstance().showToast(activity, result.msg);
				}
			}
		} else {
			UiEnv.getInstance().showToast(activity,
					activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
	}

}
