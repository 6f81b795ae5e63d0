/*
 * Requests an SMS code for the text in the activity's phoneEdit field and, on success, locks the
 * activity's code button and starts a countdown stored on the activity. The text is captured once,
 * at construction. doInBackground runs requestChangePwd, and onResult passes its response to
 * showChangePwdResult, which reads and writes the activity's getCodeButton, codeTimer and codeSent
 * fields.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class ChangePwdTask extends AnimDialogTask {

	private PayApi api;
	private String oldPassword;
	final ChangePwdActivity activity;

	public ChangePwdTask(ChangePwdActivity pwdActivity, Activity host, int loadingRes,
			int failRes) {
		super(host, loadingRes, failRes);
		this.activity = pwdActivity;
		// Read at construction, so edits to phoneEdit after the task is created do not change the
		// value sent.
		this.oldPassword = pwdActivity.phoneEdit.getText().toString();
	}

	public BaseResponse requestChangePwd(String... params) {
		BaseResponse response = null;
		// Filled from AppEnv on first use and reused on later calls of this task.
		if (this.api == null)
			this.api = AppEnv.getInstance().payApi;
		try {
			response = this.api.getForgotSmsCode(this.oldPassword);
		} catch (JSONException e) {
			// Both exception types are only logged and leave response null; showChangePwdResult
			// then shows the load_fail string.
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return response;
	}

	public void showChangePwdResult(BaseResponse response) {
		// A code of -1 is handled like a null response and falls through to the generic failure
		// toast.
		if (response != null && response.code != -1) {
			if (response.code == 0) {
				this.activity.getCodeButton.setTag(Integer.valueOf(0));
				this.activity.getCodeButton.setText("60");
				this.activity.getCodeButton.setClickable(false);
				this.activity.getCodeButton
						.setBackgroundResource(R.drawable.btn_get_password2);
				// Each success replaces the activity's codeTimer with a new one built for 62000 ms
				// in 1000 ms steps.
				this.activity.codeTimer = new VerifyCodeCountdown(
						this.activity, 62000L, 1000L);
				this.activity.codeTimer.start();
				if (!this.activity.codeSent)
					this.activity.codeSent = true;
				UiEnv.getInstance().showToast(this.activity, "验证码已发送");
			} else if (response.code == 29) {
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
		showChangePwdResult((BaseResponse) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return requestChangePwd();
	}
}
