package com.bbpos.device2;

/**
 * Queued by notifyStringValue, not notifyString; on the handler thread, run passes the text to the
 * listener's onStringValue.
 */
final class NotifyListenerString
  implements Runnable
{
  private final String arg;
  private DeviceController controller;
  
  NotifyListenerString(DeviceController paramDeviceController, String paramString)
  {
    this.controller = paramDeviceController;
    this.arg = paramString;
  }
  
  public final void run()
  {
    this.controller.listener.onStringValue(this.arg);
  }
}
