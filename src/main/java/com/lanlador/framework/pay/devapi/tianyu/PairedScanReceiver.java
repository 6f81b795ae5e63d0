/*
 * Registered through the activity without a handler, so it runs on the main thread and
 * onDeviceFound can update views directly. The device extra is read by its literal key, which is
 * the value of BluetoothDevice.EXTRA_DEVICE.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Sends each ACTION_FOUND device to the paired scan dialog, and null when discovery finishes.
 */
class PairedScanReceiver extends BroadcastReceiver {
  final PairedScanDialog dialog;

  PairedScanReceiver(PairedScanDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();

    if (BluetoothDevice.ACTION_FOUND.equals(action)) {
      BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");

      this.dialog.onDeviceFound(device);
      Log.i("LiandiScanDialog", "搜索到蓝牙新设备 : " + device.getName() + "," + device.getAddress());
    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
      // Null makes onDeviceFound refresh the status and the empty text without adding a row.
      this.dialog.onDeviceFound(null);
    }
  }
}
