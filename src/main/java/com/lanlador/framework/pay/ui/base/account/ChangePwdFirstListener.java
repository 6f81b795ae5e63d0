/*
 * Click handler that delegates to the owning ChangePwdActivity's submitLoginPwd, so all the logic
 * stays in the activity.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

class ChangePwdFirstListener implements View.OnClickListener {
	final ChangePwdActivity activity;

	ChangePwdFirstListener(ChangePwdActivity paramChangePwdActivity) {
		activity = paramChangePwdActivity;
	}

	public void onClick(View paramView) {
		activity.submitLoginPwd();
	}
}
