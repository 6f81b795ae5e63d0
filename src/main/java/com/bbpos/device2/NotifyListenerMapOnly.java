package com.bbpos.device2;

import java.util.Hashtable;

/**
 * Queued by notifyMapOnly with a Hashtable. When the controller's handler runs it, run reads the
 * controller's listener and the table into local variables, and then returns.
 */
final class NotifyListenerMapOnly
  implements Runnable
{
  private final Hashtable arg;
  private DeviceController controller;
  
  NotifyListenerMapOnly(DeviceController paramDeviceController, Hashtable paramHashtable)
  {
    this.controller = paramDeviceController;
    this.arg = paramHashtable;
  }
  
  public final void run()
  {
    // No listener callback is made for this notification.
    Listener listener = this.controller.listener;
    Hashtable table = this.arg;
  }
}
