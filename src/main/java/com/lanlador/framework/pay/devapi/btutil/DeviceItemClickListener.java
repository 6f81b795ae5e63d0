/*
 * Handles a tap on a bonded-device row by connecting to it and closing the device screen.
 */
package com.lanlador.framework.pay.devapi.btutil;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener
{
	final BluetoothDeviceActivity activity;

	DeviceItemClickListener(final BluetoothDeviceActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(final AdapterView adapter, final View view,
			final int position, final long arg3)
	{

		// Discovery is stopped before the connect attempt starts.
		activity.bluetoothAdapter.cancelDiscovery();

		final TextView text = (TextView) view;

		String tvText = text.getText().toString();

		// Rows are "name\naddress"; a placeholder row has one part and ends with result 4.
		final String[] values = tvText.split("\n");

		if (values.length > 1)
		{
			activity.deviceName = (values[0]);

			final String address = values[1];

			final BluetoothDevice remoteDevice = activity.bluetoothAdapter
					.getRemoteDevice(address);

			// The device name is passed as the pin argument. connect returns before the link is
			// up, so the result set next only means a connect was started.
			activity.connector.connect(remoteDevice, activity.deviceName);// 接入蓝牙连接器开始连接设备

			activity.setResult(Activity.RESULT_FIRST_USER + 1);

		}
		else
		{
			activity.setResult(4);
		}

		activity.finish();

	}
}
