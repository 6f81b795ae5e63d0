/*
 * Fetches the current member's authentication info and picks the next page from it. The base task
 * runs doInBackground, which calls fetchAuthInfo, and then onResult, which passes the CashInfo to
 * showAuthResult. The constructor's type selects either the real-identity rules or the merchant
 * rules.
 */
package com.lanlador.framework.pay.youft.ui.base.home;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.IdentityType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class AuthTask extends AnimDialogTask{
	final AccountCenterActivity activity;
	private IdentityType authType = IdentityType.TYPE_REAL_IDENTITY;

	public AuthTask(AccountCenterActivity accountCenterActivity, Activity baseContext,
			int loading_com_lanlador_framework_pay,
			int load_fail_com_lanlador_framework_pay, IdentityType type) {
		super(baseContext, loading_com_lanlador_framework_pay, load_fail_com_lanlador_framework_pay);
		this.activity = accountCenterActivity;
		this.authType = type;
	}
	
	public CashInfo fetchAuthInfo(Void... params) {
		CashInfo authInfo = null;
		// The API is taken lazily from AppEnv and kept on the activity, where UpdateCheckTask also
		// reads it.
		if (activity.apiService == null) {
			activity.apiService = AppEnv.getInstance().payApi;
		}
		try {
			// JSON and message errors are printed and leave the result null, which showAuthResult
			// reports as the load-fail toast.
			authInfo = activity.apiService.getOAuthMember(""+AppEnv.getInstance().user.getMemberId());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return authInfo;
	}
	
	public void showAuthResult(CashInfo cashInfo) {
		if (cashInfo != null && cashInfo.code != -1) {
			if (cashInfo.code == 0) { 
				// The user is refreshed from the response before the state checks below, so those
				// checks see the new state and merchant status.
				activity.authCode = cashInfo.getCardNo();
				AppEnv.getInstance().user.copyFrom(cashInfo);
				if (authType == IdentityType.TYPE_REAL_IDENTITY) {
					if(AppEnv.getInstance().user.getState() == 1 ||
							AppEnv.getInstance().user.getState() == 2){
						UiEnv.getInstance().openPage(13, null);
					}else{
						Bundle archorBundle = new Bundle();
						archorBundle.putSerializable("FLAG_AUTH_TYPE",
								IdentityType.TYPE_REAL_IDENTITY);
						UiEnv.getInstance().openPage(14, archorBundle);
					}
				} else if (authType == IdentityType.TYPE_MERCHANT) {
					// Merchant status is checked only for users in state 4. Every other state gets
					// a toast instead of a page.
					if (AppEnv.getInstance().user.getState() == 4){
						if (AppEnv.getInstance().user.getMerchantStatus() == 1
								|| AppEnv.getInstance().user.getMerchantStatus() == 2) {
							UiEnv.getInstance().openPage(79, null);
						} else {
							Bundle archorBundle = new Bundle();
							archorBundle.putSerializable("FLAG_AUTH_TYPE",
									IdentityType.TYPE_MERCHANT);
							UiEnv.getInstance().openPage(14, archorBundle);
						}
					}else{
						UiEnv.getInstance().showToast(activity, "请先通过实名认证");
					}
				}
			}else{
				// Code 29 opens page 1 with an empty bundle for request 2336. Any other non-zero
				// code shows the server's msg.
				if(cashInfo.code == 29){
					UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
				}else{
					UiEnv.getInstance().showToast(activity, cashInfo.msg);
				}
			}
		}else{
			UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
	}
	
	@Override
	public void onResult(Object result) {
		showAuthResult((CashInfo)result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return fetchAuthInfo();
	}
}
