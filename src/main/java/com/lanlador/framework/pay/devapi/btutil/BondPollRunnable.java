/*
 * Polls from a background thread: every 1500 ms it posts an EnabledCheckRunnable to the activity's
 * UI thread until the activity's destroyed flag is set.
 */
package com.lanlador.framework.pay.devapi.btutil;

import android.util.Log;

class BondPollRunnable implements Runnable
{
	final BluetoothDeviceActivity activity;

	BondPollRunnable(final BluetoothDeviceActivity activity)
	{

		this.activity = activity;

	}

	public void run()
	{

		// Cleared first, so a poller restarted after the enable request runs again even though the
		// last check set the flag.
		activity.destroyed = false;

		while (!activity.destroyed)
		{

			activity.runOnUiThread(new EnabledCheckRunnable(this));

			try
			{

				Thread.sleep(1500);

			} catch (InterruptedException e)
			{

				Log.e("BluetoochDeviceActivity", "checkBondBtDev...error sleep");

			}

		}

	}

}
