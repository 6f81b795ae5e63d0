package com.bbpos.device2;

/**
 * Queued by notifyStringAlt; on the controller's handler thread, run passes the stored text to the
 * listener's onStringAlt.
 */
final class NotifyListenerStringAlt
  implements Runnable
{
  private final String arg;
  private DeviceController controller;
  
  NotifyListenerStringAlt(DeviceController paramDeviceController, String paramString)
  {
    this.controller = paramDeviceController;
    this.arg = paramString;
  }
  
  public final void run()
  {
    this.controller.listener.onStringAlt(this.arg);
  }
}
