/*
 * Connects to a paired device off the UI thread. It initialises Controler for Bluetooth with the
 * dialog's activity, connects by the device's address and, if posConnected reports success, calls
 * the dialog's onConnected; otherwise it sends message 3 with the address through the dialog's
 * handler.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.bluetooth.BluetoothDevice;

import com.mf.mpos.pub.CommEnum.CONNECTMODE;
import com.mf.mpos.pub.Controler;

   class BondedConnectThread

  extends Thread

  {

private final BluetoothDevice device;

final BluetoothScanDialog dialog;



BondedConnectThread(BluetoothScanDialog dialog, BluetoothDevice device) {

  this.dialog = dialog;

  this.device = device;

}

@Override
public void run()

{

  try {

    Controler.Init( this.dialog.activity, CONNECTMODE.BLUETOOTH,0);

    Controler.connectPos(this.device.getAddress());

    if (Controler.posConnected())

      this.dialog.onConnected(this.device);

    else

      this.dialog.messageHandler.sendMessage( this.dialog.messageHandler.obtainMessage(

        3, this.device.getAddress()));

  }

  catch (Exception e) {

    e.printStackTrace();

    // A failure is reported as message 3 with the device address.
    this.dialog.messageHandler.sendMessage( this.dialog.messageHandler.obtainMessage(

      3, this.device.getAddress()));

  }

}

}
