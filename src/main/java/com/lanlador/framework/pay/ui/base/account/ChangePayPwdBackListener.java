/*
 * Back button click handler that finishes the change-pay-password activity, discarding whatever
 * was typed into its fields.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

class ChangePayPwdBackListener implements View.OnClickListener {
	final ChangePayPwdActivity activity;

	ChangePayPwdBackListener(ChangePayPwdActivity paramChangePayPwdActivity) {
		activity = paramChangePayPwdActivity;
	}

	public void onClick(View paramView) {
		activity.finish();
	}
}
