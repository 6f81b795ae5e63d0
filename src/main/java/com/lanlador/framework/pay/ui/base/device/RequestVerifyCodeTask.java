/*
 * Asks the server, off the UI thread, to send an activation code for the activity's posId to its
 * phone, then starts the resend countdown. doInBackground returns null when the request throws.
 * onVerifyCodeReceived treats null or code -1 as a connection failure and code 0 as success. Any
 * other code is a server error whose msg is toasted.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class RequestVerifyCodeTask extends AnimDialogTask {

	final DeviceActiveVerifyActivity activity;

	public RequestVerifyCodeTask(DeviceActiveVerifyActivity activity, Activity owner,
			int loadingResId, int failedResId) {
		super(owner, loadingResId, failedResId);
		this.activity = activity;
	}

	@Override
	public BaseResponse doInBackground(Object... params) {
		BaseResponse getVerifyCodeResponse = null;
		try {
			if (activity.payApi == null)
				activity.payApi = AppEnv.getInstance().payApi;

			getVerifyCodeResponse = activity.payApi.getActivationCode(activity.posId,
					activity.phone);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return getVerifyCodeResponse;
	}

	@Override
	public void onResult(Object result) {
		BaseResponse getVerifyCodeResponse = (BaseResponse) result;
		onVerifyCodeReceived(getVerifyCodeResponse);
	}

	public void onVerifyCodeReceived(BaseResponse response) {
		if (response == null || response.code == -1) {
			//与服务器连接失败
			UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
			return;
		}

		if (response.code == 0) {
			//验证码发送请求成功，服务器也返回正常
			activity.getCodeButton.setTag(0);
			activity.getCodeButton.setText("60");
			activity.getCodeButton.setBackgroundResource(R.drawable.btn_get_password2);
			//60秒
			activity.countDownTimer = new VerifyCodeTimer(activity, (60 + 1) * 1000, 1000);
			activity.countDownTimer.start();

		} else {
			UiEnv.getInstance().showToast(activity, response.msg);
		}
	}
}
