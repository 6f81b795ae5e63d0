/*
 * Sends the new password with the activity's verification code and member id off the UI thread,
 * then acts on the reply. On code 0 it shows a success toast and finishes both the reset screen
 * and the activity UiEnv holds under 27. Code 29 opens page 1, null or -1 gives the generic
 * failure toast, and other codes show the server message.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class ResetPwdTask extends AnimDialogTask {
	final ForgetPwdResetActivity resetActivity;

	public ResetPwdTask(ForgetPwdResetActivity resetActivity, Activity activity, int waitMsgResId,
			int errMsgResId) {
		super(activity, waitMsgResId, errMsgResId);
		this.resetActivity = resetActivity;
	}

	@Override
	public void onResult(Object r) {
		handleResult((BaseResponse) r);
	}

	private void handleResult(BaseResponse r) {
		if (r == null || r.code == -1) {
			UiEnv.getInstance().showToast(resetActivity,
					resetActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (r.code == 0) {
			UiEnv.getInstance().showToast(resetActivity, "密码设置成功");
			Activity activity = UiEnv.getInstance().getActivity(27);
			if (activity != null) {
				activity.finish();
			}
			resetActivity.finish();
		} else if (r.code == 29) {
			UiEnv.getInstance().openPage(1, null);
		} else {
			UiEnv.getInstance().showToast(resetActivity, r.msg);
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		return resetPassword();
	}

	BaseResponse resetPassword(Void... params) {
		BaseResponse r = null;
		// The client is cached on the activity so later calls skip the AppEnv lookup.
		if (resetActivity.payApi == null) {
			resetActivity.payApi = AppEnv.getInstance().payApi;
		}

		try {
			// The password is trimmed again, matching what ResetPwdClickListener validated.
			r = resetActivity.payApi.resetPassword(resetActivity.yzmCode,
					resetActivity.memberId,resetActivity.pwdEdit.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return r;
	}

}
