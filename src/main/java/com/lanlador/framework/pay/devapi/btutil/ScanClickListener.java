/*
 * Starts a fresh discovery. It clears old results under the shared foundList lock, cancels any
 * scan already running so the new one starts over, and shows the status and found list. It hides
 * itself until DISCOVERY_FINISHED shows it again.
 */
package com.lanlador.framework.pay.devapi.btutil;

import android.view.View;

class ScanClickListener implements View.OnClickListener
{
	final BluetoothDeviceActivity activity;

	ScanClickListener(final BluetoothDeviceActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View widget)
	{
		// 清空列表
		synchronized (activity.foundList)
		{
			activity.foundList.clear();
			activity.foundAdapter.notifyDataSetChanged();
		}

		activity.setProgressBarIndeterminateVisibility(true);

		activity.statusText.setText("搜索中...");

		if (activity.bluetoothAdapter.isDiscovering())
		{
			activity.bluetoothAdapter.cancelDiscovery();
		}
		//开始搜索，由广播接收搜索到的设备信息
		activity.bluetoothAdapter.startDiscovery();

		activity.statusText.setVisibility(View.VISIBLE);// 显示状态信息

		activity.foundListView.setVisibility(View.VISIBLE);// 显示搜到到的设备列表

		activity.scanButton.setVisibility(View.GONE);
	}
}
