/*
 * Sends the registration form to the server off the UI thread and routes the reply. doInBackground
 * reads the four RegAccActivity fields and calls registerUser. onResult casts the result to
 * BaseResponse, and handleResult either shows a toast or opens page 3 with the keys phone,
 * password, id and name, the same keys RegAccVerifyActivity reads from its extras.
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

class RegisterTask extends AnimDialogTask {
	final RegAccActivity regActivity;

	public RegisterTask(RegAccActivity regActivity, Activity activity, int waitMsgResId,
			int errMsgResId) {
		super(activity, waitMsgResId, errMsgResId);
		this.regActivity = regActivity;
	}

	@Override
	public void onResult(Object r) {
		handleResult((BaseResponse) r);
	}
	private void handleResult(BaseResponse r){
		// A null response, as after a caught exception, and code -1 both give the generic
		// load-failure toast; any other non-zero code shows the server's message.
		if (r == null || r.code == -1) {
			UiEnv.getInstance().showToast(regActivity,regActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (r.code == 0) {
			
			Bundle bundle = new Bundle();
			bundle.putString("phone", regActivity.telEdit.getText().toString());
			bundle.putString("password", regActivity.pwdEdit.getText().toString());
			bundle.putString("id", regActivity.idEdit.getText().toString());
			bundle.putString("name", regActivity.nameEdit.getText().toString());
			UiEnv.getInstance().openPage(3, bundle);
		} else {
			UiEnv.getInstance().showToast(regActivity,r.msg);
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		return registerAccount();
	}

	BaseResponse registerAccount(Void... params) {
		// The API client is fetched from AppEnv once and kept on the activity for later tasks.
		if (regActivity.payApi == null) {
			regActivity.payApi = AppEnv.getInstance().payApi;
		}
		BaseResponse r = null;
		try {
			r = regActivity.payApi.registerUser(regActivity.telEdit.getText().toString(), regActivity.pwdEdit.getText().toString(), regActivity.idEdit.getText().toString(), regActivity.nameEdit.getText().toString(), null, null);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return r;
	}
}
