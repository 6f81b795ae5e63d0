package com.bbpos.device2;

import java.util.Hashtable;

/**
 * Carries a flag and a table to onBooleanMap; the table is handed over as is, so later changes to
 * it show.
 */
final class NotifyListenerBooleanMap
  implements Runnable
{
  private final boolean arg1;
  private final Hashtable arg2;
  private DeviceController controller;
  
  NotifyListenerBooleanMap(DeviceController paramDeviceController, boolean paramBoolean, Hashtable paramHashtable)
  {
    this.controller = paramDeviceController;
    this.arg1 = paramBoolean;
    this.arg2 = paramHashtable;
  }
  
  public final void run()
  {
    this.controller.listener.onBooleanMap(this.arg1, this.arg2);
  }
}
