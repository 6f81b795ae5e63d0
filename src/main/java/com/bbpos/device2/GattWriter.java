package com.bbpos.device2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Writes to a BLE characteristic, in one of two modes depending on the characteristic.
 */
final class GattWriter extends ByteSink {
    private Object lock;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;

    protected GattWriter(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, Object lock) {
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.lock = lock;
    }

    @Override
    protected final synchronized void write(byte[] data) {
        int i;
        if (!this.characteristic.getUuid().equals(BleUuids.writeResponseUuid)) {
            // Sent in chunks of at most 18 bytes.
            for (i = 0; i < data.length; i += 18) {
                byte[] chunk = new byte[Math.min(18, data.length - i)];
                System.arraycopy(data, i, chunk, 0, chunk.length);

                this.characteristic.setValue(chunk);
                this.gatt.writeCharacteristic(this.characteristic);
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                }
            }
        } else {
            // Waits until another thread notifies this lock; the lock is held from the write on,
            // so that notify cannot come before the wait. Without that notify this call never
            // returns.
            synchronized (this.lock) {
                this.characteristic.setValue(data);
                this.gatt.writeCharacteristic(this.characteristic);
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
