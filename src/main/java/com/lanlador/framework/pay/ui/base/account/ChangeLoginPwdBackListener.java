/*
 * Back button click handler that finishes the change-login-password activity, discarding whatever
 * was typed into its fields.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

class ChangeLoginPwdBackListener implements View.OnClickListener {
	final ChangeLoginPwdActivity activity;

	ChangeLoginPwdBackListener(ChangeLoginPwdActivity paramChangeLoginPwdActivity) {
		activity = paramChangeLoginPwdActivity;
	}

	public void onClick(View paramView) {
		activity.finish();
	}
}
