package com.bbpos.device2;

import java.util.Hashtable;

/**
 * Queued by notifyBooleanMapAlt with a flag and a Hashtable. When the controller's handler runs
 * it, run reads the controller's listener, the flag and the table into local variables, and then
 * returns.
 */
final class NotifyListenerBooleanMapAlt
  implements Runnable
{
  private final boolean flag;
  private final Hashtable table;
  private DeviceController controller;
  
  NotifyListenerBooleanMapAlt(DeviceController paramDeviceController, boolean paramBoolean, Hashtable paramHashtable)
  {
    this.controller = paramDeviceController;
    this.flag = paramBoolean;
    this.table = paramHashtable;
  }
  
  public final void run()
  {
    // No listener callback is made for this notification.
    Listener listener = this.controller.listener;
    boolean value = this.flag;
    Hashtable table = this.table;
  }
}
