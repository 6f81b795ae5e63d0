package com.landicorp.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.landicorp.codec.ByteConverter;
import com.landicorp.log.LandiLog;

/**
 * Forwards connection, discovery, change and write events to the owner. Reads, RSSI and
 * reliable-write results are only logged.
 */
class GattCallback extends BluetoothGattCallback{
    final GattBase owner;

    GattCallback(GattBase owner){
        this.owner = owner;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        LandiLog.log(GattBase.TAG, "onCharacteristicChanged ");
        owner.onCharacteristicChanged(gatt, characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        // getValue holds the bytes just read; they are logged as hex.
        LandiLog.log(GattBase.TAG, "onCharacteristicRead characteristic:" + ByteConverter.bytesToHexString(characteristic.getValue()) + " ; status:" + status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        LandiLog.log(GattBase.TAG, "onCharacteristicWrite  ; status:" + status);
        owner.onCharacteristicWrite(gatt, characteristic,status);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        LandiLog.log(GattBase.TAG, "onConnectionStateChange status:" + status + " ; newState:" + newState);
        // True only for a successful transition to connected. Any error status or disconnect
        // clears it. It is set before the owner callback, so the subclass sees the new value.
        owner.connected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED;
        owner.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt,
                                 BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
        // Not forwarded; the owner declares no descriptor-read hook.
        LandiLog.log(GattBase.TAG, "onDescriptorRead");
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        LandiLog.log(GattBase.TAG, "onDescriptorWrite status:" + status);
        owner.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
        // The RSSI value is not forwarded or stored.
        LandiLog.log(GattBase.TAG, "onReadRemoteRssi");
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        super.onReliableWriteCompleted(gatt, status);
        LandiLog.log(GattBase.TAG, "onReliableWriteCompleted status:" + status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        LandiLog.log(GattBase.TAG, "onServicesDiscovered status:" + status);
        owner.onServicesDiscovered(gatt, status);
    }
}
