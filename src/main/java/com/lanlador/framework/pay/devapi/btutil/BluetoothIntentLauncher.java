/*
 * Singleton that launches the system Bluetooth screens for an activity's result. openEnableRequest
 * uses request code 1, which BluetoothDeviceActivity handles in onActivityResult. openSettings
 * uses request code 2, whose result that activity ignores.
 */
package com.lanlador.framework.pay.devapi.btutil;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;

public class BluetoothIntentLauncher
{

	private static BluetoothIntentLauncher instance = new BluetoothIntentLauncher();

	private BluetoothConnector connector = null;

	private ConnectionListener listener = null;
	
	private BluetoothIntentLauncher()
	{
		
	}
	
	public static BluetoothIntentLauncher getInstance()
	{
		if(instance == null)
			instance = new BluetoothIntentLauncher();
		return instance;
		
	}

	public void openEnableRequest(final Activity activity)
	{
		final Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		activity.startActivityForResult(intent, 1);

	}

	public void openSettings(final Activity activity)
	{
		final Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
		activity.startActivityForResult(intent, 2);
	}

}
