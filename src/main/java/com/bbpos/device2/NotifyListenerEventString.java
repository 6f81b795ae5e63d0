package com.bbpos.device2;

import com.bbpos.device2.DeviceController.ReadResult;

/**
 * Queued by notifyEventString with a ReadResult and a text value. When the controller's handler
 * runs it, run reads the listener, the result and the text into local variables, and then returns.
 */
final class NotifyListenerEventString
  implements Runnable
{
  private final ReadResult result;
  private final String text;
  private DeviceController controller;
  
  NotifyListenerEventString(DeviceController paramDeviceController, ReadResult paramEvent, String paramString)
  {
    this.controller = paramDeviceController;
    this.result = paramEvent;
    this.text = paramString;
  }
  
  public final void run()
  {
    // No listener callback is made for this notification.
    Listener listener = this.controller.listener;
    ReadResult event = this.result;
    String text = this.text;
  }
}
