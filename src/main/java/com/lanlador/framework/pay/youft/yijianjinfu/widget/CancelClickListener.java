/*
 * Dismisses the action sheet's dialog when the cancel text is tapped, reaching its package-private
 * dialog field.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ActionSheetDialog dialog;

	CancelClickListener(ActionSheetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dialog.dismiss();
	}
}
