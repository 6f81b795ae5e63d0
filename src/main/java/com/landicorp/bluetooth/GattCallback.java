/*
 * Feeds GATT and adapter callbacks into BluetoothLeBase. Each handler stores its result in outer's
 * fields before opening the lock that a waiting method blocks on, so the waiter reads the new
 * value once released. Scan results are ignored.
 */
package com.landicorp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.landicorp.log.LandiLog;

class GattCallback extends GattBase {

    final BluetoothLeBase outer;

    public GattCallback(BluetoothLeBase outer, Context context) {
        super(context);

        this.outer = outer;
    }

    @Override
    public void onBluetoothTurningOn() {
        outer.state = BluetoothAdapter.STATE_TURNING_ON;
    }

    @Override
    public void onBluetoothOn() {
        outer.state = BluetoothAdapter.STATE_ON;
        outer.stateLock.open();
    }

    @Override
    public void onBluetoothTurningOff() {
        outer.state = BluetoothAdapter.STATE_TURNING_OFF;
    }

    @Override
    public void onBluetoothOff() {
        outer.state = BluetoothAdapter.STATE_OFF;
        outer.stateLock.open();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        // Connected only for GATT_SUCCESS together with STATE_CONNECTED; any other status or state
        // counts as disconnected.
        if(status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED)
        {
            outer.connected = true;
        }
        else
        {
            outer.connected = false;
        }

        if(outer.connected == false)
        {
            // Forces the next enableNotify to repeat service discovery and the notification setup.
            outer.reconnectNeeded = true;
        }
        else
        {
            outer.gatt = gatt;
        }

        // Both locks are opened on every change, so connect and disconnect waits are both
        // released; connect then checks connected itself.
        outer.connectLock.open();
        outer.disconnectLock.open();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if(status == BluetoothGatt.GATT_SUCCESS)
        {
            // getService returns null when the service is absent; both characteristics are then null.
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            outer.notifyCharacteristic = (service != null) ? service.getCharacteristic(GattCallback.NOTIFY_UUID) : null;
            outer.writeCharacteristic = (service != null) ? service.getCharacteristic(GattCallback.WRITE_UUID) : null;

            // notify和write characteristic应该都不能为空
            outer.notifyReady = ( (outer.notifyCharacteristic != null) && (outer.writeCharacteristic != null) );
        }
        else
        {
            outer.notifyReady = false;
        }

        // Opened on failure too; notifyReady=false then tells enableNotify the discovery failed.
        outer.serviceLock.open();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
        byte[] data = c.getValue();
        // The payload reaches the subclass even when null; only the log line requires data.
        outer.onDataReceived(data);
        if(data != null) {
            LandiLog.e("landi_tag_andcomlib_BluetoothLeBase", "onCharacteristicChanged length:"+data.length);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
        outer.descriptorWritten = (status == BluetoothGatt.GATT_SUCCESS);

        outer.notifyLock.open();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
        if(status == BluetoothGatt.GATT_SUCCESS)
        {
            outer.writeResult = true;
            // A successful write marks setup as complete, so enableNotify returns early until a
            // disconnect sets reconnectNeeded again.
            outer.reconnectNeeded = false;
        }
        else
        {
            outer.writeResult = false;
        }

        outer.writeLock.open();
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

    }

}
