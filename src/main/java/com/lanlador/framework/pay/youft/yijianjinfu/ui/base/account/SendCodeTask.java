/*
 * Requests a verification code for the entered phone inside a loading task, passing the phone text
 * twice along with the device ID. On code 0, it locks the get-code button and starts a
 * CodeCountDownTimer stored on the activity, which unlocks the button later. Other codes show the
 * server message; a null result or code -1 shows a generic failure toast.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.widget.LoadingTask;

import org.json.JSONException;

/**
 * 发送验证码
 */

class SendCodeTask extends LoadingTask<Void, Void, BaseResponse> {

	final RegisterActivity activity;

	public SendCodeTask(RegisterActivity activity,Activity owner) {
		super(owner);
		this.activity = activity;
	}

	public BaseResponse fetchSendCodeResult(Void... params) {
		BaseResponse result = null;
		if (activity.userSession == null) {
			activity.userSession = AppEnv.getInstance().payApi;
		}
		try {
			result = activity.userSession.registerEnjoyfinMember(activity.phoneEdit.getText().toString(),
					AppEnv.getInstance().deviceId, activity.phoneEdit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void handleSendCodeResult(BaseResponse result) {
		// A null result and code -1 share the generic failure toast.
		if (result != null && result.code != -1) {
			if (result.code == 0) {
				// Tag 0 marks the button as counting down; the timer sets it back to 1 when it
				// reaches zero.
				activity.getCodeButton.setTag(0);
				activity.getCodeButton.setText("60");
				activity.getCodeButton.setClickable(false);
				activity.getCodeButton.setBackgroundResource(R.drawable.btn_get_password2);
				// The timer runs 62 s at 1 s intervals. Because it subtracts two seconds, the
				// count shown runs from 60 down to 0, matching the 60 set above.
				activity.task = new CodeCountDownTimer(activity,62*1000, 1000);
				activity.task.start();
			} else {
				BottomBarHolder.getInstance().showToast(activity, result.msg);
			}
		} else {
			BottomBarHolder.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
	}

	@Override
	public void onResult(BaseResponse result) {
		handleSendCodeResult(result);
	}

	@Override
	public BaseResponse doInBackground(Void... params) {
		return fetchSendCodeResult(params);
	}

}
