/*
 * GATT callback bound to one BleDevice; it overrides no callback methods.
 */
package com.cylalix.ble;

import android.bluetooth.BluetoothGattCallback;

class BleGattCallback extends BluetoothGattCallback{
	final BleDevice device;
	BleGattCallback(BleDevice device){
		this.device = device;
	}

}
