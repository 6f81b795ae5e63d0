/*
 * Click handler that closes the real-identity screen by finishing the activity passed to its
 * constructor.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

class RealIdentityCloseListener implements View.OnClickListener {
	final RealIdentityAuthActivity activity;

	RealIdentityCloseListener(RealIdentityAuthActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
