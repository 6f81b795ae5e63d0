/*
 * Checks the phone number in ForgetPasswordReActivity and, if it is valid, starts
 * ForgetSendCodeTask with the trimmed number as its only parameter; otherwise a toast asks for a
 * correctly entered phone number.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class GetCodeClickListener
  implements View.OnClickListener
{
	
	final ForgetPasswordReActivity activity;

	GetCodeClickListener(ForgetPasswordReActivity activity){
		this.activity = activity;
	}
	public void onClick(View v)
  {
    // Only the length test decides the outcome: empty trimmed text has length 0, which already
    // differs from 11.
    if ((activity.phoneInput.getText().toString().trim().equals("")) || (activity.phoneInput.getText().toString().trim().length() == 0) || (activity.phoneInput.getText().toString().trim().length() != 11)) {
      UiEnv.getInstance().showToast(activity, "请正确填写手机号码", new Object[] { "" });
    } else {
      new ForgetSendCodeTask(activity, activity,R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new String[]{ activity.phoneInput.getText().toString().trim() });
    }
  }
}
