/*
 * Logs each scan result's name, address, signal strength and raw advertising bytes as hex, then
 * passes the same arguments unchanged to the owner's onLeScan.
 */
package com.landicorp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.landicorp.codec.ByteConverter;
import com.landicorp.log.LandiLog;

class LeScanCallback implements BluetoothAdapter.LeScanCallback{
    final GattBase owner;

    LeScanCallback(GattBase owner) {
        this.owner = owner;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        LandiLog.log(GattBase.TAG, "device name:" + device.getName()
                        + "#mac:" + device.getAddress()
                        + "#rssi:" + rssi
                        + "#scanRecord:" + ByteConverter.bytesToHexString(scanRecord)
        );
        // Runs after logging, so the log line is written even if the handler throws.
        owner.onLeScan(device, rssi, scanRecord);
    }
}
