/*
 * Starts ForgetVoiceCodeTask for ForgetPasswordReActivity when the phone field holds exactly 11
 * characters; otherwise it shows a toast asking for a correct phone number.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class VoiceVerifyClickListener
  implements View.OnClickListener
{
	
	final ForgetPasswordReActivity activity;

	VoiceVerifyClickListener(ForgetPasswordReActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v)
  {
    // The length is taken before trimming, unlike the SMS code button, so surrounding spaces count
    // toward it.
    if (activity.phoneInput.getText().toString().length() != 11) {
      UiEnv.getInstance().showToast(activity, "请输入正确的手机号码");
    } else {
      new ForgetVoiceCodeTask(activity, activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
    }
  }
}
