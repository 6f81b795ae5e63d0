package com.bbpos.device2;

/**
 * Queued by notifyStringOnlyAlt with a text value. When the controller's handler runs it, run
 * copies the listener and that text into local variables, and then returns.
 */
final class NotifyListenerStringOnlyAlt
  implements Runnable
{
  private final String arg;
  private DeviceController controller;
  
  NotifyListenerStringOnlyAlt(DeviceController paramDeviceController, String paramString)
  {
    this.controller = paramDeviceController;
    this.arg = paramString;
  }
  
  public final void run()
  {
    // No listener callback is made for this notification.
    Listener listener = this.controller.listener;
    String text = this.arg;
  }
}
