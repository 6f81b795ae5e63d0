package com.bbpos.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

final class GattWriter extends DataWriter
{
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic characteristic;
	private Object lock;
	protected GattWriter (BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, Object lock) {
		this.gatt = gatt;
		this.characteristic = characteristic;
		this.lock = lock;
	}

	/**
	 * synchronized keeps the chunks of two buffers from interleaving on the same characteristic.
	 */
	@Override
	final protected synchronized void write (byte[] buffer) {
		if (!characteristic.getUuid().equals(ClsUtils.CONTROL_UUID)) {
			// other characteristics are written in chunks of 18 bytes
			for (int i = 0; i < buffer.length; i += 18) {
				byte[] slic = new byte[Math.min(18, buffer.length - i)];
				System.arraycopy(buffer, i, slic, 0, slic.length);
				characteristic.setValue(slic);
				gatt.writeCharacteristic(characteristic);
				try {
					Thread.sleep(50);
				} catch (InterruptedException ex) {}
			}
		} else {
			synchronized (lock) {
				characteristic.setValue(buffer);
				gatt.writeCharacteristic(characteristic);
				try {
					// Blocks until another thread notifies the shared lock, presumably on the
					// write callback; the lock is held from the write on, so that notify cannot
					// come before this wait. If no notify comes, this writer stays stuck.
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
