/*
 * Any tap on the found list, including its placeholder row, stops discovery and opens the system
 * Bluetooth settings. Devices paired there move to the bonded list on the next poll.
 */
package com.lanlador.framework.pay.devapi.btutil;

import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements AdapterView.OnItemClickListener
{
	final BluetoothDeviceActivity activity;

	SettingsItemClickListener(final BluetoothDeviceActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(final AdapterView arg0, final View arg1,
			final int arg2, final long arg3)
	{
		activity.bluetoothAdapter.cancelDiscovery();

		BluetoothIntentLauncher.getInstance().openSettings(activity);
	}
}
