/*
 * Collects the devices that Bluetooth discovery reports into the manager's deviceList, keeping one
 * entry per address.
 */
package com.cylalix.pinpad.device;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver for ACTION_FOUND.
 */
class DeviceDiscoveryReceiver extends BroadcastReceiver {
	final BaseTerminal manager;
	
	DeviceDiscoveryReceiver(BaseTerminal manager){
		this.manager = manager;
	}
    @Override
    public void onReceive(Context context, Intent intent) {
    	if(!intent.getAction().equals(BluetoothDevice.ACTION_FOUND)){
    		return;
    	}
		BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		
		System.out.println("扫描到设备:"+device.getName());

		// Discovery results are dropped while the manager has no list.
		if(manager.deviceList == null)
			return;
		
		// Addresses compare case-insensitively. A repeat replaces the stored entry only when that
		// entry's name is null or blank, so a later report can fill in a missing name but never
		// overwrites a known one.
		for(int i=0; i<manager.deviceList.size(); i++){
			BluetoothDevice tmp = (BluetoothDevice) manager.deviceList.get(i);
			if(tmp.getAddress().equalsIgnoreCase(device.getAddress())){//地址相同
				String name = tmp.getName();
				if(name==null || name.trim().length()==0){//名称为空
					manager.deviceList.set(i, device);
				}
				return;
			}
		}
		
		manager.deviceList.add(device);
    }
}
