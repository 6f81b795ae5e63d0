package com.bbpos.device2;

import com.bbpos.device2.DeviceController.EntryResult;

/**
 * Queued by notifyMessageString, not by a method of its own name, with an EntryResult and a text
 * value. When the controller's handler runs it, run reads the listener, the result and the text
 * into locals, and then returns.
 */
final class NotifyListenerEventStringAlt
  implements Runnable
{
  private final EntryResult result;
  private final String text;
  private DeviceController controller;
  
  NotifyListenerEventStringAlt(DeviceController paramDeviceController, EntryResult paramMessage, String paramString)
  {
    this.controller = paramDeviceController;
    this.result = paramMessage;
    this.text = paramString;
  }
  
  public final void run()
  {
    // No listener callback is made for this notification.
    Listener listener = this.controller.listener;
    EntryResult message = this.result;
    String text = this.text;
  }
}
