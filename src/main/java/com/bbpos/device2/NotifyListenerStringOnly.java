package com.bbpos.device2;

/**
 * Queued by notifyString; on the controller's handler thread, run passes the stored text to the
 * listener's onString.
 */
final class NotifyListenerStringOnly
  implements Runnable
{
  private final String arg;
  private DeviceController controller;
  
  NotifyListenerStringOnly(DeviceController paramDeviceController, String paramString)
  {
    this.controller = paramDeviceController;
    this.arg = paramString;
  }
  
  public final void run()
  {
    this.controller.listener.onString(this.arg);
  }
}
