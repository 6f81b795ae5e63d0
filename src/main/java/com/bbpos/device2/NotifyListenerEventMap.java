package com.bbpos.device2;

import com.bbpos.device2.DeviceController.ReadResult;

import java.util.Hashtable;

/**
 * Carries a card-read ReadResult and its Hashtable from notifyEventMap to the handler thread,
 * where run passes both to the listener's onEventMap. The table reference is kept as given, not
 * copied.
 */
final class NotifyListenerEventMap
  implements Runnable
{
  private final ReadResult result;
  private final Hashtable table;
  private DeviceController controller;
  
  NotifyListenerEventMap(DeviceController paramDeviceController, ReadResult paramEvent, Hashtable paramHashtable)
  {
    this.controller = paramDeviceController;
    this.result = paramEvent;
    this.table = paramHashtable;
  }
  
  public final void run()
  {
    this.controller.listener.onEventMap(this.result, this.table);
  }
}
