/*
 * Checks the SMS code and phone number entered in ForgetPwdActivity against the pay API and, on
 * success, opens page 28 with both values in a Bundle. doInBackground calls verifyCode, and
 * onResult passes the response to showVerifyCodeResult. The API object is cached in the activity's
 * payApi field, so the activity and this task share it.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class VerifyCodeTask extends AnimDialogTask {

	final ForgetPwdActivity activity;

	public VerifyCodeTask(ForgetPwdActivity forgetPwdActivity, Activity host, int loadingRes,
			int failRes) {
		super(host, loadingRes, failRes);
		this.activity = forgetPwdActivity;
	}

	public BaseResponse verifyCode(String... params) {
		BaseResponse response = null;
		if (this.activity.payApi == null)
			this.activity.payApi = AppEnv.getInstance().payApi;
		try {
			// The params argument is ignored. The code and the phone number are read from the edit
			// fields here, code first.
			response = this.activity.payApi
					.verifySmsCode(this.activity.codeEdit.getText().toString().trim(),
							this.activity.telEdit.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return response;
	}

	public void showVerifyCodeResult(BaseResponse response) {
		if (response != null && response.code != -1) {
			if (response.getCode() == 0) {
				// The fields are read again when the result arrives, so edits made while the
				// request ran end up in the Bundle.
				Bundle bundle = new Bundle();
				bundle.putString("yzm", this.activity.codeEdit.getText()
						.toString().trim());
				bundle.putString("memberId", this.activity.telEdit.getText()
						.toString().trim());
				UiEnv.getInstance().openPage(28, bundle);
			} else if (response.code == 29) {
				// Code 29 opens page 1 without a toast.
				UiEnv.getInstance().openPage(1, null);
			} else {
				UiEnv.getInstance().showToast(this.activity, response.msg);
			}
		} else {
			UiEnv.getInstance().showToast(this.activity,
					this.activity
							.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
	}

	@Override
	public void onResult(Object result) {
		showVerifyCodeResult((BaseResponse) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return verifyCode((String[]) params);
	}
}
