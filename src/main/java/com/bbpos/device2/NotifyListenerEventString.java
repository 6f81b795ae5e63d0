package com.bbpos.device2;

import com.bbpos.device2.DeviceController.ReadResult;

final class NotifyListenerEventString
  implements Runnable
{
  private final ReadResult arg1;
  private final String arg2;
  private DeviceController controller;
  
  NotifyListenerEventString(DeviceController paramDeviceController, ReadResult paramEvent, String paramString)
  {
    this.controller = paramDeviceController;
    this.arg1 = paramEvent;
    this.arg2 = paramString;
  }
  
  /**
   * The event and string are read into locals and dropped; the listener is never called.
   */
  public final void run()
  {
    // No listener callback is made for this notification.
    Listener listener = this.controller.listener;
    ReadResult event = this.arg1;
    String text = this.arg2;
  }
}
