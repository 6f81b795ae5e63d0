/*
 * Checks the new password in ForgetPwdResetActivity after trimming. It must be non-empty, at least
 * 6 characters long and equal to the repeated entry, and each failure gives its own toast; only
 * then is ResetPwdTask started.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;

class ResetPwdClickListener implements View.OnClickListener {
	final ForgetPwdResetActivity activity;

	ResetPwdClickListener(ForgetPwdResetActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		// A whitespace-only entry trims to empty, so it is reported as missing before the length
		// check could call it too short.
		if(activity.pwdEdit.getText().toString().trim().equals("") || activity.pwdEdit.getText().toString().trim().length() == 0){
			UiEnv.getInstance().showToast(activity, "请填写新密码", "");
		} else if(activity.pwdEdit.getText().toString().trim().length() < 6){
			UiEnv.getInstance().showToast(activity, "密码长度不符", "");
		} else if(!activity.pwdEdit.getText().toString().trim().equals(activity.pwdAgainEdit.getText().toString().trim())){
			UiEnv.getInstance().showToast(activity, "两次输入密码不一致", "");
		} else {
			new ResetPwdTask(activity,activity,R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
		}
	}

}
