/*
 * Backs the get-code view by calling registerUser again with the phone, password, id number and
 * name that RegAccVerifyActivity received. On success it puts the view back into its counting
 * state and replaces the activity's timer with a new 61-second CodeCountDownTimer, so the view is
 * re-enabled only when that timer reaches zero.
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

class SendCodeTask extends AnimDialogTask {
	final RegAccVerifyActivity verifyActivity;

	public SendCodeTask(RegAccVerifyActivity verifyActivity, Activity activity,
			int waitMsgResId, int errMsgResId) {
		super(activity, waitMsgResId, errMsgResId);
		this.verifyActivity = verifyActivity;
	}

	@Override
	public void onResult(Object r) {
		handleResult((BaseResponse) r);
	}

	private void handleResult(BaseResponse r) {
		if (r == null || r.code == -1) {
			UiEnv.getInstance().showToast(verifyActivity,
					verifyActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (r.code == 0) {
			// Tag 0 makes GetCodeClickListener ignore taps; the 60 shown here lasts until the new
			// timer's first tick replaces it with 59.
			verifyActivity.getCodeView.setTag(0);
			verifyActivity.getCodeView.setText(""+60);
			verifyActivity.getCodeView.setBackgroundResource(R.drawable.btn_get_password2);
			// A new timer object is stored, and onPause and onResume act on whichever timer this
			// field holds.
			verifyActivity.countDownTimer = new CodeCountDownTimer(verifyActivity,
					61 * 1000, 1000);
			verifyActivity.countDownTimer.start();
			
		} else {
			UiEnv.getInstance().showToast(verifyActivity, r.msg);
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		return sendVerifyCode();
	}

	BaseResponse sendVerifyCode(Void... params) {
		if (verifyActivity.payService == null) {
			verifyActivity.payService = AppEnv.getInstance().payApi;
		}
		BaseResponse r = null;
		try {
			r = verifyActivity.payService.registerUser(verifyActivity.phone, verifyActivity.password, verifyActivity.idNumber,
					verifyActivity.userName, null, null);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return r;
	}
}
