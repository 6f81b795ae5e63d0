/*
 * Asks the server for a voice-call verification code for the entered phone inside an animated
 * progress dialog, using the shared userSession client. On success it replaces the voice tip text
 * and hides the voice button in this view. Other codes show the server message; a null result or
 * code -1 shows a generic failure toast.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import com.lanlador.framework.http.MessageException;
import android.app.Activity;
import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

//获取语音验证码
class VoiceCodeTask extends AnimDialogTask<Void, Void, BaseResponse> {

	final RegisterActivity activity;

	public VoiceCodeTask(RegisterActivity activity,Activity owner,
			int messageId, int errorMsgId) {
		super(owner, messageId, errorMsgId);
		this.activity = activity;
	}

	public BaseResponse requestVoiceCode(Void... params) {
		BaseResponse result = null;
		if (activity.userSession == null) {
			activity.userSession = AppEnv.getInstance().payApi;
		}
		try {
			// The device ID comes first in this call, unlike the other register calls, and the
			// phone text is passed twice.
			result = activity.userSession.voiceRegister(AppEnv.getInstance().deviceId, activity.phoneEdit.getText().toString(), activity.phoneEdit.getText().toString());
		} catch (JSONException | MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void handleVoiceCodeResult(BaseResponse result) {
		if (result != null && result.code != -1) {
			if (result.code == 0) {
				activity.voiceTipText.setText("电话回拨中，请注意接听来电获取验证码");
				// Hiding the button after success stops another voice request from this view.
				activity.voiceVerifyButton.setVisibility(View.GONE);
			} else {
				BottomBarHolder.getInstance().showToast(activity, result.msg);
			}
		} else {
			BottomBarHolder.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
	}

	@Override
	public void onResult(BaseResponse result) {
		handleVoiceCodeResult(result);
	}

	@Override
	public BaseResponse doInBackground(Void... params) {
		return requestVoiceCode(params);
	}

}
