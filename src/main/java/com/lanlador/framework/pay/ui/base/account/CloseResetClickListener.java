/*
 * Click handler that finishes the ForgetPwdResetActivity passed to its constructor, whichever view
 * triggered the click.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

class CloseResetClickListener implements View.OnClickListener {

	final ForgetPwdResetActivity activity;

	CloseResetClickListener(ForgetPwdResetActivity resetActivity) {
		this.activity = resetActivity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
