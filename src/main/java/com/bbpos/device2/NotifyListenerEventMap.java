package com.bbpos.device2;

import com.bbpos.device2.DeviceController.ReadResult;

import java.util.Hashtable;

/**
 * Carries an event and a table to onEventMap; the table is passed by reference, not copied.
 */
final class NotifyListenerEventMap
  implements Runnable
{
  private final ReadResult arg1;
  private final Hashtable arg2;
  private DeviceController controller;
  
  NotifyListenerEventMap(DeviceController paramDeviceController, ReadResult paramEvent, Hashtable paramHashtable)
  {
    this.controller = paramDeviceController;
    this.arg1 = paramEvent;
    this.arg2 = paramHashtable;
  }
  
  public final void run()
  {
    this.controller.listener.onEventMap(this.arg1, this.arg2);
  }
}
