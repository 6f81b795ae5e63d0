/*
 * Closes the device screen with result 1, the same result as the Back key.
 */
package com.lanlador.framework.pay.devapi.btutil;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final BluetoothDeviceActivity activity;

	CloseClickListener(final BluetoothDeviceActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View widget)
	{
		activity.setResult(1);

		activity.finish();
	}
}
