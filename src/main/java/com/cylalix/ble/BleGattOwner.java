/*
 * Holds one BleDevice reference, fixed at construction.
 */
package com.cylalix.ble;

class BleGattOwner {
	final BleDevice device;
	BleGattOwner(BleDevice device){
		this.device = device;
	}

}
