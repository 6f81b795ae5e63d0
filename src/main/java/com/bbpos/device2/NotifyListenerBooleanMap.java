package com.bbpos.device2;

import java.util.Hashtable;

/**
 * Carries a flag and a Hashtable from notifyBooleanMap to the handler thread, where run hands
 * both, in that order, to the listener's onBooleanMap. The table reference is kept as given, so
 * changes made before it runs are visible.
 */
final class NotifyListenerBooleanMap
  implements Runnable
{
  private final boolean flag;
  private final Hashtable table;
  private DeviceController controller;
  
  NotifyListenerBooleanMap(DeviceController paramDeviceController, boolean paramBoolean, Hashtable paramHashtable)
  {
    this.controller = paramDeviceController;
    this.flag = paramBoolean;
    this.table = paramHashtable;
  }
  
  public final void run()
  {
    this.controller.listener.onBooleanMap(this.flag, this.table);
  }
}
