/*
 * Calls the pay API's logout in doInBackground and applies the response through onResult. On code
 * 0 it blanks the shared AppEnv user, saves that user with PayDatabase, opens page 1 and finishes
 * the host activity.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class LogoutTask extends AnimDialogTask {

	private Activity activity;

	public LogoutTask(final Activity host, final String loadingMsg, final String failMsg) {
		super(host, loadingMsg, failMsg);
		activity = host;
	}

	public BaseResponse logout(final Void... params) {
		BaseResponse response = null;
		final PayApi api = AppEnv.getInstance().payApi;
		// Exceptions are only logged and leave response null, which showLogoutResult turns into a
		// fixed failure toast.
		try {
			response = api.logout();
		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final MessageException e) {
			e.printStackTrace();
		}
		return response;
	}

	public void showLogoutResult(final BaseResponse response) {
		if (response != null && response.code != -1) {
			if (response.code == 0) {
				// Every field is reset before saveUser, so the stored record is the cleared user
				// rather than the logged-in one.
				AppEnv.getInstance().user.setPhone(0L);
				AppEnv.getInstance().user.setToken("");
				AppEnv.getInstance().user.setState(0);
				AppEnv.getInstance().user.setName("");
				AppEnv.getInstance().user.setTime(0L);
				AppEnv.getInstance().user.setExpiresIn(0L);
				AppEnv.getInstance().user.setCard((BankCard) null);
				new PayDatabase(activity).saveUser(AppEnv.getInstance().user);
				UiEnv.getInstance().openPage(1, null);
				activity.finish();
			} else if (response.code == 29) {
				UiEnv.getInstance().openPage(1, null);
			} else {
				UiEnv.getInstance().showToast(activity, response.msg);
			}
		} else {
			UiEnv.getInstance().showToast(activity, "获取数据失败");
		}
	}

	@Override
	public void onResult(Object result) {
		showLogoutResult((BaseResponse) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return logout();
	}
}
