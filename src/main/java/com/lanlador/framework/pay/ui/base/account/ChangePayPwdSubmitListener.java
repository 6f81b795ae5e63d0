/*
 * Validates the three password fields of the change-pay-password screen and starts
 * ChangePayPwdTask with the shared loading and failure strings only when every check passes.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;

class ChangePayPwdSubmitListener implements View.OnClickListener {
	final ChangePayPwdActivity activity;

	ChangePayPwdSubmitListener(ChangePayPwdActivity paramChangePayPwdActivity) {
		activity = paramChangePayPwdActivity;
	}

	public void onClick(View paramView) {
		// Checks run in order and stop at the first failure: any empty field, a new password under
		// 6 characters, a mismatched confirmation, then a new password equal to the old one. For
		// example, "12345" fails the length check.
		if ((activity.newPwdEdit.getText().toString().length() == 0)
				|| (activity.confirmPwdEdit.getText().toString().length() == 0)
				|| (activity.oldPwdEdit.getText().toString().length() == 0)) {
			UiEnv.getInstance().showToast(activity, "请输入完整后再修改");
		} else if (activity.newPwdEdit.getText().toString().length() < 6) {
			UiEnv.getInstance().showToast(activity, "密码长度不符合");
		} else if (!activity.newPwdEdit.getText().toString()
				.equals(activity.confirmPwdEdit.getText().toString())) {
			UiEnv.getInstance().showToast(activity, "两次新密码不一致");
		} else if (activity.newPwdEdit.getText().toString()
				.equals(activity.oldPwdEdit.getText().toString())) {
			UiEnv.getInstance().showToast(activity, "新密码不能和原密码相同");
		} else {
			new ChangePayPwdTask(activity, activity, R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
		}
	}
}
