/*
 * Click handler that shows the owning activity's unbind dialog; that dialog must already exist on
 * the activity.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

class AccountInfoShowDialogListener implements View.OnClickListener {
	final AccountInfoActivity activity;

	AccountInfoShowDialogListener(AccountInfoActivity paramAccountInfoActivity) {
		activity = paramAccountInfoActivity;
	}

	public void onClick(View paramView) {
		activity.unbindDialog.show();
	}
}
