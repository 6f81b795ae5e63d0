/*
 * Click handler that closes the account-info screen by finishing the activity it was built with.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

class AccountInfoCloseListener implements View.OnClickListener {
	final AccountInfoActivity activity;

	AccountInfoCloseListener(AccountInfoActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
