package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * Asks for a new code by repeating the registration call with the values stored on the activity.
 */
class SendCodeTask extends AnimDialogTask {
	final RegAccVerifyActivity activity13;

	public SendCodeTask(RegAccVerifyActivity activity13, Activity activity,
			int waitMsgResId, int errMsgResId) {
		super(activity, waitMsgResId, errMsgResId);
		this.activity13 = activity13;
	}

	@Override
	public void onResult(Object r) {
		handleResult((BaseResponse) r);
	}

	private void handleResult(BaseResponse r) {
		if (r == null || r.code == -1) {
			UiEnv.getInstance().showToast(activity13,
					activity13.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (r.code == 0) {
			// Disables resend and shows 60 at once, before the first tick arrives.
			activity13.getCodeView.setTag(0);
			activity13.getCodeView.setText(""+60);
			activity13.getCodeView.setBackgroundResource(R.drawable.btn_get_password2);
			// Replaces the old timer. The activity's pause and resume calls act on this new
			// instance.
			activity13.countDownTimer = new CodeCountDownTimer(activity13,
					61 * 1000, 1000);
			activity13.countDownTimer.start();
			
		} else {
			UiEnv.getInstance().showToast(activity13, r.msg);
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		return sendVerifyCode();
	}

	BaseResponse sendVerifyCode(Void... params) {
		if (activity13.payService == null) {
			activity13.payService = AppEnv.getInstance().payApi;
		}
		BaseResponse r = null;
		try {
			r = activity13.payService.registerUser(activity13.phone, activity13.password, activity13.idNumber,
					activity13.userName, null, null);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return r;
	}
}
