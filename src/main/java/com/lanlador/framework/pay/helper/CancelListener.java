/*
 * Closes the dialog when any of its buttons is clicked. The button index is ignored.
 */
package com.lanlador.framework.pay.helper;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
