/*
 * Click handler that leaves the code-verification screen by finishing its RegAccVerifyActivity.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

class VerifyCloseListener implements View.OnClickListener {
	final RegAccVerifyActivity activity;

	VerifyCloseListener(RegAccVerifyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
