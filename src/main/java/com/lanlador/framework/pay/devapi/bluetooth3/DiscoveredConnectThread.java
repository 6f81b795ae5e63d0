/*
 * Connects to a device found during discovery off the UI thread, with the same Controler init and
 * connect steps as the paired path.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.bluetooth.BluetoothDevice;

import com.mf.mpos.pub.CommEnum.CONNECTMODE;
import com.mf.mpos.pub.Controler;

 class DiscoveredConnectThread

  extends Thread

  {

private final BluetoothDevice device;

final BluetoothScanDialog dialog;



DiscoveredConnectThread(BluetoothScanDialog dialog, BluetoothDevice device)

  {

    this.dialog = dialog;

    this.device = device;

  }



  @Override
  public void run()

  {

    try

    {

  	  Controler.Init(this.dialog.activity, CONNECTMODE.BLUETOOTH,0);

  	  Controler.connectPos(this.device.getAddress());

  	  // Only an exception sends message 3; when posConnected returns false, the thread ends
  	  // without sending any message.
  	  if (Controler.posConnected())

  	    this.dialog.onConnected(this.device);

    }

    catch (Exception e)

    {

      e.printStackTrace();

      this.dialog.messageHandler.sendMessage(this.dialog.messageHandler.obtainMessage(

        3, this.device.getAddress()));

    }

  }

}
