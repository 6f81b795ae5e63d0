/*
 * Click handler that delegates to the owning ChangePwdActivity's submitPayPwd, so all the logic
 * stays in the activity.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

class ChangePwdSecondListener implements View.OnClickListener {
	final ChangePwdActivity activity;

	ChangePwdSecondListener(ChangePwdActivity paramChangePwdActivity) {
		activity = paramChangePwdActivity;
	}

	public void onClick(View paramView) {
		activity.submitPayPwd();
	}
}
