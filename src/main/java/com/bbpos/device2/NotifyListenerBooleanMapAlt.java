package com.bbpos.device2;

import java.util.Hashtable;

final class NotifyListenerBooleanMapAlt
  implements Runnable
{
  private final boolean arg1;
  private final Hashtable arg2;
  private DeviceController controller;
  
  NotifyListenerBooleanMapAlt(DeviceController paramDeviceController, boolean paramBoolean, Hashtable paramHashtable)
  {
    this.controller = paramDeviceController;
    this.arg1 = paramBoolean;
    this.arg2 = paramHashtable;
  }
  
  /**
   * The flag and table are read into locals and dropped; no listener method is called.
   */
  public final void run()
  {
    // No listener callback is made for this notification.
    Listener listener = this.controller.listener;
    boolean value = this.arg1;
    Hashtable table = this.arg2;
  }
}
