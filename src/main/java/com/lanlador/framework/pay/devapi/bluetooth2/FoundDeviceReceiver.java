/*
 * Registered by BluetoothScanDialog in onCreate and unregistered in its dismiss; broadcasts with
 * any action other than the two checked here are ignored.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Forwards each ACTION_FOUND broadcast to the dialog, and null when discovery finishes.
 */
class FoundDeviceReceiver extends BroadcastReceiver {
    FoundDeviceReceiver(BluetoothScanDialog dialog) {
        super();
        this.dialog = dialog;
    }

    final BluetoothScanDialog dialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // The device comes from the EXTRA_DEVICE parcelable extra and is handed to the dialog
            // before logging.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            dialog.addFoundDevice(device);
            // getName can return null for an unnamed device, which string concatenation prints as
            // "null".
            Log.i("LiandiScanDialog", "搜索到蓝牙新设备 : " + device.getName() + "," + device.getAddress());
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            dialog.addFoundDevice(null);
        }

    }
}
