/*
 * Receives Bluetooth discovery broadcasts, passes each found device to the dialog's
 * addFoundDevice, then logs its name and address.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class DeviceFoundReceiver

extends BroadcastReceiver

{

		    DeviceFoundReceiver(BluetoothScanDialog dialog)

		    {

		      this.dialog = dialog;

		    }



		    @Override
		    public void onReceive(Context context, Intent intent)

		    {

		      // The literal equals BluetoothDevice.ACTION_FOUND, and the extra key equals
		      // BluetoothDevice.EXTRA_DEVICE.
		      if ("android.bluetooth.device.action.FOUND".equals(intent.getAction()))

		      {

		        BluetoothDevice device = (BluetoothDevice)intent

		          .getParcelableExtra("android.bluetooth.device.extra.DEVICE");

		        this.dialog.addFoundDevice(device);

		        Log.i("MofangScanDialog", "搜索到蓝牙新设备 : " + device.getName() + "," +

		          device.getAddress());

		      }

		    }

		  

		  final BluetoothScanDialog dialog;

}
