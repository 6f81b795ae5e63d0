/*
 * Starts pairing with a device by address after setting its PIN from the given code as UTF-8
 * bytes.
 */
package com.lanlador.framework.pay.devapi.btutil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

/**
 * 蓝牙配对请求
 */
class Request
{

	/**
	 * 用配对码与指定地址的设备发起配对, 配对结果由系统的配对状态广播给出
	 */
	static boolean createBond(final String address, final String pin)
	{
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null)
		{
			// Without a Bluetooth adapter pairing cannot start.
			return false;
		}
		final BluetoothDevice device = adapter.getRemoteDevice(address);
		try
		{
			device.setPin(pin.getBytes("UTF-8"));
		}
		catch (final Exception e)
		{
			// A failed setPin is only logged; createBond is still tried.
			Log.w("BluetoochDeviceActivity", "setPin failed: " + e.getMessage());
		}
		return device.createBond();
	}

}
