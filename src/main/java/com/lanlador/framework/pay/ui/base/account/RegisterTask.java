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

/**
 * Registers the account. On success it passes the form values to the code verification screen.
 */
class RegisterTask extends AnimDialogTask {
	final RegAccActivity activity12;

	public RegisterTask(RegAccActivity activity12, Activity activity, int waitMsgResId,
			int errMsgResId) {
		super(activity, waitMsgResId, errMsgResId);
		this.activity12 = activity12;
	}

	@Override
	public void onResult(Object r) {
		handleResult((BaseResponse) r);
	}
	private void handleResult(BaseResponse r){
		// A null result means the call threw. Code -1 is treated the same way.
		if (r == null || r.code == -1) {
			UiEnv.getInstance().showToast(activity12,activity12.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (r.code == 0) {
			
			Bundle bundle = new Bundle();
			// The keys phone, password, id and name are read by RegAccVerifyActivity.
			bundle.putString("phone", activity12.telEdit.getText().toString());
			bundle.putString("password", activity12.pwdEdit.getText().toString());
			bundle.putString("id", activity12.idEdit.getText().toString());
			bundle.putString("name", activity12.nameEdit.getText().toString());
			UiEnv.getInstance().openPage(3, bundle);
		} else {
			UiEnv.getInstance().showToast(activity12,r.msg);
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		return registerAccount();
	}

	BaseResponse registerAccount(Void... params) {
		if (activity12.appSession == null) {
			activity12.appSession = AppEnv.getInstance().payApi;
		}
		BaseResponse r = null;
		try {
			// The field values are sent untrimmed.
			r = activity12.appSession.registerUser(activity12.telEdit.getText().toString(), activity12.pwdEdit.getText().toString(), activity12.idEdit.getText().toString(), activity12.nameEdit.getText().toString(), null, null);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return r;
	}
}
