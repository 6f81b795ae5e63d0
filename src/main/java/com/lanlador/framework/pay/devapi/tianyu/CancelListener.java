/*
 * When the scan dialog is cancelled before it reports a connection, connectDevice runs again and
 * shows the dialog anew.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener
{
	final BtCardSwiper owner;

	CancelListener(BtCardSwiper owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (owner.progressDialog != null && !owner.progressDialog.connected)
		{
			owner.connectDevice();
		}
	}
}
