package com.bbpos.device2;

import java.util.Hashtable;

/**
 * Carries a Hashtable from notifyMap to the handler thread, where run gives that same table object
 * to the listener's onMap.
 */
final class NotifyListenerMap
  implements Runnable
{
  private final Hashtable arg;
  private DeviceController controller;
  
  NotifyListenerMap(DeviceController paramDeviceController, Hashtable paramHashtable)
  {
    this.controller = paramDeviceController;
    this.arg = paramHashtable;
  }
  
  public final void run()
  {
    this.controller.listener.onMap(this.arg);
  }
}
