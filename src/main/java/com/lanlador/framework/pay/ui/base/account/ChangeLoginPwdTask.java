/*
 * Sends a login password change for the current member and reacts to the server's answer.
 * doInBackground runs submitLoginPwdChange, which fills the activity's accountService from AppEnv
 * if it is still empty and passes the new password before the old one. onResult hands the
 * BaseResponse to handleLoginPwdResult. Caught JSON or message exceptions leave the result null.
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

class ChangeLoginPwdTask extends AnimDialogTask {
	final ChangeLoginPwdActivity activity;

	public ChangeLoginPwdTask(ChangeLoginPwdActivity paramChangeLoginPwdActivity, Activity paramActivity,
			int loadingTextId, int failTextId) {
		super(paramActivity, loadingTextId, failTextId);
		activity = paramChangeLoginPwdActivity;
	}

	public BaseResponse submitLoginPwdChange(Void... v) {
		BaseResponse response = null;
		if (activity.accountService == null) {
			activity.accountService = AppEnv.getInstance().payApi;
		}
		try {
			// The field text is read when this method runs, not in the constructor.
			response = activity.accountService.updateLoginPassword(AppEnv.getInstance().user
					.getMemberId() + "", activity.newPwdEdit.getText().toString(), activity.oldPwdEdit
					.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return response;
	}

	public void handleLoginPwdResult(BaseResponse paramBaseResponse) {
		// Null and code -1 both show the generic failure string.
		if ((paramBaseResponse == null) || (paramBaseResponse.code == -1)) {
			UiEnv.getInstance().showToast(activity,
					activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (paramBaseResponse.code == 0) {
			// Success shows a toast and closes the screen; code 29 opens page 1 with no request
			// code, and any other code shows the server's msg.
			UiEnv.getInstance().showToast(activity, "密码修改成功");
			activity.finish();
		} else if (paramBaseResponse.code == 29) {
			UiEnv.getInstance().openPage(1, null);
		} else {
			UiEnv.getInstance().showToast(activity, paramBaseResponse.msg);
		}
	}

	@Override
	public void onResult(Object result) {
		handleLoginPwdResult((BaseResponse) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return submitLoginPwdChange();
	}
}
