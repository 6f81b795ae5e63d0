/*
 * Asks the server to place a call carrying a reset code to the phone number typed on
 * ForgetPasswordReActivity. doInBackground runs request, which uses the activity's payApi, filling
 * it from AppEnv when missing, and sends phoneInput's text to getForgotSmsVoiceCode. onResult
 * hands the response to handleResult. A null response or code -1 shows the load-failure toast,
 * other non-zero codes show the server's msg, and code 0 tags voiceVerifyText, shows the call-back
 * notice and hides the voice button.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import com.lanlador.framework.http.MessageException;
import android.app.Activity;
import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * Requests a voice call carrying the code for the typed phone number.
 */
class ForgetVoiceCodeTask extends AnimDialogTask<Void, Void, BaseResponse>
{
	
	final ForgetPasswordReActivity activity;

	/**
	 * f is the screen that gets updated. The two ints go unchanged to AnimDialogTask.
	 */
	public ForgetVoiceCodeTask(ForgetPasswordReActivity f,Activity activity, int message, int title){
		super(activity, message, title);
		this.activity = f;
	}
	public BaseResponse request(Void...params) {
		BaseResponse result = null;
		if(activity.payApi == null)
			activity.payApi = AppEnv.getInstance().payApi;
		try {
			// The number is read from phoneInput when the request runs, and an empty field is sent
			// as it is.
			result = activity.payApi.getForgotSmsVoiceCode(activity.phoneInput.getText().toString());
		} catch (JSONException | MessageException e) {
			// Either exception leaves result null, and that is then shown as a load failure.
			e.printStackTrace();
		}
		return result;
	}
	public void handleResult(BaseResponse result) {
		if((result == null)||(result.code == -1)){
			  UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		}else{
			if(result.code == 0){
				// Tag 1 lets the submit check accept a voice code even when no SMS was sent.
				activity.voiceVerifyText.setTag(1);
				// The notice tells the user a call-back is coming and to answer it to get the
				// code.
				activity.voiceTipText.setText("电话回拨中，请注意接听来电获取验证码");
				// The voice button is hidden after a successful request, so it cannot be asked for
				// twice here.
				activity.voiceVerifyText.setVisibility(View.GONE);
			}else{
				 UiEnv.getInstance().showToast(activity, result.msg);
			}
		}
	}
	@Override
	public void onResult(BaseResponse result) {
		handleResult(result);
	}
	@Override
	public BaseResponse doInBackground(Void... arg0) {
		return request(arg0);
	}
}
