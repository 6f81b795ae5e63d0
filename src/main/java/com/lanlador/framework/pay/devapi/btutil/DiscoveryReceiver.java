/*
 * Fills the found-device list from discovery broadcasts and restores the scan controls when a scan
 * ends; the other actions the activity registers are ignored here.
 */
package com.lanlador.framework.pay.devapi.btutil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class DiscoveryReceiver extends BroadcastReceiver
{
	final BluetoothDeviceActivity activity;

	DiscoveryReceiver(final BluetoothDeviceActivity activity)
	{
		super();

		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		final String action = intent.getAction();

		if (BluetoothDevice.ACTION_FOUND.equals(action))// 发现设备
		{
			// 从Intent取出BluetoothDevice
			final BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			// A device with no name shows up as "null\naddress", because Java string concatenation
			// turns null into "null".
			final String deviceInfo = device.getName() + "\n"
					+ device.getAddress();

			// Bonded devices are left to the bonded list, and the contains check stops repeated
			// broadcasts from adding the same row twice.
			synchronized (activity.foundList)
			{
				// 发现了新的蓝牙设备信息加入集合中
				if (device.getBondState() != BluetoothDevice.BOND_BONDED
						&& !activity.foundList.contains(deviceInfo))
				{
					activity.foundList.add(deviceInfo);
					activity.foundAdapter.notifyDataSetChanged();
				}
			}
		}
		// 搜索完毕后
		else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
		{
			activity.setProgressBarIndeterminateVisibility(false);

			activity.statusText.setText("搜索完毕");

			synchronized (activity.foundList)
			{
				// An empty result gets a placeholder row. Tapping it, like any found row, opens
				// the system settings through SettingsItemClickListener.
				if (activity.foundList.size() == 0)// 假如设备集合为空
				{
					activity.foundList.add("未找到设备");

					activity.foundAdapter.notifyDataSetChanged();
				}
			}

			// Brings back the button that ScanClickListener hid, so another scan can be started.
			activity.scanButton.setVisibility(View.VISIBLE);
		}
	}
}
