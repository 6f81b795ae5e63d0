/*
 * Click handler that finishes the ForgetPwdActivity it was built with, whichever view was clicked.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final ForgetPwdActivity activity;

	CloseClickListener(ForgetPwdActivity forgetPwdActivity) {
		this.activity = forgetPwdActivity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
