/*
 * Checks the phone field of ForgetPwdActivity and starts a ForgetPwdCodeTask with the trimmed
 * number, or shows a toast when the input is rejected.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;

class SendCodeClickListener implements View.OnClickListener {

	final ForgetPwdActivity activity;

	SendCodeClickListener(ForgetPwdActivity forgetPwdActivity) {
		this.activity = forgetPwdActivity;
	}

	public void onClick(View view) {
		// Only the length test decides. " 12345678901 " passes after trimming, and so would eleven
		// letters, while ten characters fail.
		if (!this.activity.telEdit.getText().toString().trim().equals("")
				&& this.activity.telEdit.getText().toString().trim().length() != 0
				&& this.activity.telEdit.getText().toString().trim().length() == 11) {
			new ForgetPwdCodeTask(this.activity, this.activity,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay)
					.execute(new String[] { this.activity.telEdit.getText()
							.toString().trim() });
		} else {
			UiEnv.getInstance().showToast(this.activity, "请正确填写手机号码", new Object[] { "" });
		}
	}
}
