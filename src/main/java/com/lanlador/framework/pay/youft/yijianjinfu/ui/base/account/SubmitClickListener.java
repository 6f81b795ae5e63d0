/*
 * Checks that a code has been requested and entered in ForgetPasswordReActivity before starting
 * CheckCodeTask. That task reads the code and phone fields itself, so it is executed with no
 * parameters.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class SubmitClickListener implements View.OnClickListener
  {
	
	final ForgetPasswordReActivity activity;

	SubmitClickListener(ForgetPasswordReActivity activity){
		this.activity = activity;
	}
	/**
	 * Both tags must already hold Integer values set by the activity; a missing or non-Integer tag
	 * makes the cast throw.
	 */
	public void onClick(View v)
    {
      // Neither an SMS code nor a voice code has been requested yet
      if ((((Integer)activity.submitText.getTag()).intValue() == 0) && (((Integer)activity.voiceVerifyText.getTag()).intValue() == 0)) {
        UiEnv.getInstance().showToast(activity, "请先获取验证码", new Object[] { "" });
      } else if ((activity.codeInput.getText().toString().trim().equals("")) || (activity.codeInput.getText().toString().trim().length() == 0)) {
        UiEnv.getInstance().showToast(activity, "请填写验证码", new Object[] { "" });
      } else {
        new CheckCodeTask(activity,activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new String[0]);
      }
    }
  }
