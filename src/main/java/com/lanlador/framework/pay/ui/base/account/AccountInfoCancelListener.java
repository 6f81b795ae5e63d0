/*
 * Dialog button handler that cancels the owning activity's unbind dialog when clicked, ignoring
 * which button or dialog fired it.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.content.DialogInterface;

class AccountInfoCancelListener implements DialogInterface.OnClickListener {
	final AccountInfoActivity activity;

	AccountInfoCancelListener(AccountInfoActivity paramAccountInfoActivity) {
		activity = paramAccountInfoActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.unbindDialog.cancel();
	}
}
