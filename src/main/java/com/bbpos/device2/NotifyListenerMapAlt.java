package com.bbpos.device2;

import java.util.Hashtable;

/**
 * Carries a Hashtable from notifyMapAlt to the handler thread, where run gives that same table
 * object to the listener's onMapAlt.
 */
final class NotifyListenerMapAlt
  implements Runnable
{
  private final Hashtable arg;
  private DeviceController controller;
  
  NotifyListenerMapAlt(DeviceController paramDeviceController, Hashtable paramHashtable)
  {
    this.controller = paramDeviceController;
    this.arg = paramHashtable;
  }
  
  public final void run()
  {
    this.controller.listener.onMapAlt(this.arg);
  }
}
