/*
 * Click handler that leaves the registration screen by finishing its RegAccActivity.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

class RegCloseListener implements View.OnClickListener {
	final RegAccActivity activity;

	RegCloseListener(RegAccActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
