/*
 * Submits the registration form inside an animated progress-dialog task. The code, device ID,
 * optional Base64 avatar, phone and password go to activateEnjoyfinMember on the worker thread. A
 * successful response chains straight into RegisterLoginTask. A rejection only shows its message
 * in a toast. A null response opens page 89 with reg_result fail and the phone, then finishes the
 * activity.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.util.Base64Encoder;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

// 提交注册信息
class RegisterSubmitTask extends AnimDialogTask<Void, Void, BaseResponse> {

	final RegisterActivity activity;

	public RegisterSubmitTask(RegisterActivity activity,Activity owner,
			int messageId, int errorMsgId) {
		super(owner, messageId, errorMsgId);
		this.activity = activity;
	}

	public BaseResponse submitRegister(Void... params) {
		BaseResponse result = null;
		// userSession is filled from AppEnv only when still null, the same lazy setup the other
		// register tasks use.
		if (activity.userSession == null) {
			activity.userSession = AppEnv.getInstance().payApi;
		}
		String avatar = null;
		String filename = null;
		try {
			// The avatar and its file name stay null together when no picture bytes are set, so
			// the API receives both or neither.
			if (activity.avatarBytes != null) {
				Base64Encoder encoder = new Base64Encoder();
				avatar = encoder.encode(activity.avatarBytes);
				filename = "head";
			}
			// JSON and message errors are logged and leave result null, which the handler below
			// turns into the failure page.
			result = activity.userSession.activateEnjoyfinMember(activity.codeEdit.getText().toString(), 
					AppEnv.getInstance().deviceId, avatar, filename, activity.phoneEdit.getText().toString(), activity.passwordEdit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void handleSubmitResult(BaseResponse result) {
		if (result != null) {
			if (result.isSuccess()) {
				// Login starts only after activation succeeds, and the same activity serves as
				// both the task's target and its dialog owner.
				new RegisterLoginTask(activity, activity,
						R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
			} else if (!result.isSuccess()) {
				// On rejection the form stays open with what the user entered, so they can correct
				// it and submit again.
				BottomBarHolder.getInstance().showToast(activity, result.msg);
			}
		} else {
			BottomBarHolder.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
			Bundle param = new Bundle();
			param.putString("reg_result", "fail");
			// The phone is passed along so the result screen can hand it back to the register page
			// for another attempt.
			param.putString("phone",activity. phoneEdit.getText().toString());
			BottomBarHolder.getInstance().openPage(89, param);
			activity.finish();
		}
	}

	@Override
	public void onResult(BaseResponse result) {
		handleSubmitResult(result);
	}

	@Override
	public BaseResponse doInBackground(Void... params) {
		return submitRegister(params);
	}
}
