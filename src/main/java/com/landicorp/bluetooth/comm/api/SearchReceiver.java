/*
 * Turns discovery broadcasts into the manager's search state. A start broadcast sets scanState to
 * SEARCHING. Each found device becomes a DeviceInfo, stored in foundDevices under its address and
 * passed to searchListener. The finish broadcast calls stopDeviceDiscovery.
 */
package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.robert.comm.api.DeviceInfo;

/**
 * Reports each device that discovery finds, once, to the search listener; the end of discovery
 * stops the search.
 */
class SearchReceiver extends BroadcastReceiver {
	private final BluetoothCommManager2 manager;

	SearchReceiver(BluetoothCommManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
			manager.scanState = ScanState.SEARCHING;
		} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// A null foundDevices drops every result. The address check means a device that is
			// broadcast again is reported only the first time it is seen.
			if (device == null || manager.foundDevices == null
					|| manager.foundDevices.containsKey(device.getAddress())) {
				return;
			}
			DeviceInfo info = new DeviceInfo();
			info.setName(device.getName());
			info.setIdentifier(device.getAddress());
			// Paired status is the bond state at the moment this broadcast arrives. It is not
			// updated here if the device bonds later.
			info.setBtPairedStatus(device.getBondState() == BluetoothDevice.BOND_BONDED);
			info.setDevChannel(DeviceCommunicationChannel.BLUETOOTH);
			manager.foundDevices.put(device.getAddress(), info);
			if (manager.searchListener != null) {
				manager.searchListener.discoverOneDevice(info);
			}
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			manager.stopDeviceDiscovery();
		}
	}
}
