package com.lanlador.framework.pay.devapi.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Forwards each ACTION_FOUND device to the dialog, and null when discovery finishes. It logs the device's name and address after the
 * dialog has been updated.
 */
class ScanReceiver extends BroadcastReceiver {

    final ScanDialog dialog;

    ScanReceiver(ScanDialog scandialog) {
        super();
        dialog = scandialog;
    }

    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if ("android.bluetooth.device.action.FOUND".equals(s)) {
            // A missing extra yields null. addDevice skips a null device, but the log line after
            // it then dereferences that null.
            BluetoothDevice bluetoothdevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            dialog.addDevice(bluetoothdevice);
            Log.i("DonglianScanDialog", (new StringBuilder("搜索到蓝牙新设备 : ")).append(bluetoothdevice.getName()).append(",").append(bluetoothdevice.getAddress()).toString());
        } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(s)) {
            dialog.addDevice(null);
        }
    }
}
