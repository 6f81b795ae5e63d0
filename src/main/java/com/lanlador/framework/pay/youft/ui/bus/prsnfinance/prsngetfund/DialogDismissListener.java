/*
 * Dialog button handler that closes the dialog it belongs to, whatever button index is passed.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

/**
 * 关闭对话框<br>
 * 
 *
 */
class DialogDismissListener implements DialogInterface.OnClickListener {

	private final SimplePrsnGetFundActivity activity;

	DialogDismissListener(SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
