/*
 * Handles the submit click on the forgot-password screen: it refuses until a code has been sent,
 * refuses an empty code, and otherwise starts VerifyCodeTask.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;

/**
 * Submits the entered code for checking once a code has been sent.
 */
class ForgetPwdSubmitListener implements View.OnClickListener {

	/**
	 * Screen whose submitView tag and codeEdit text decide which branch runs.
	 */
	final ForgetPwdActivity activity;

	ForgetPwdSubmitListener(ForgetPwdActivity forgetPwdActivity) {
		this.activity = forgetPwdActivity;
	}

	public void onClick(View view) {
		// Tag 0 means no code has been sent yet; ForgetPwdCodeTask sets it to 1 on success. A missing
		// tag throws here.
		if (((Integer) this.activity.submitView.getTag()).intValue() == 0) {
			UiEnv.getInstance().showToast(this.activity, "请先获取验证码", new Object[] { "" });
		} else if (!this.activity.codeEdit.getText().toString().trim()
				.equals("")
				&& this.activity.codeEdit.getText().toString().trim().length() != 0) {
			// No strings are passed; the activity is given both as screen and as host.
			new VerifyCodeTask(this.activity, this.activity,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay)
					.execute(new String[0]);
		} else {
			// Reached for an empty or whitespace-only code, since the text is trimmed first.
			UiEnv.getInstance().showToast(this.activity, "请填写验证码", new Object[] { "" });
		}
	}
}
