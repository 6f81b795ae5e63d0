package com.bbpos.device2;

/**
 * Queued by notifyStringArray; run passes the array to the listener's onStringArray as the same
 * object, so writes made to it before running are seen.
 */
final class NotifyListenerStringArray
  implements Runnable
{
  private final String[] arg;
  private DeviceController controller;
  
  NotifyListenerStringArray(DeviceController paramDeviceController, String[] paramArrayOfString)
  {
    this.controller = paramDeviceController;
    this.arg = paramArrayOfString;
  }
  
  public final void run()
  {
    this.controller.listener.onStringArray(this.arg);
  }
}
