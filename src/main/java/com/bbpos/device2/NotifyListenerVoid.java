package com.bbpos.device2;

/**
 * Queued by notifyVoid; when the controller's handler runs it, the listener's onVoid is called
 * with no arguments.
 */
final class NotifyListenerVoid
  implements Runnable
{
  private DeviceController controller;
  
  NotifyListenerVoid(DeviceController paramDeviceController)
  {
    this.controller = paramDeviceController;
  }
  
  public final void run()
  {
    this.controller.listener.onVoid();
  }
}
