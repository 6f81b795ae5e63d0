/*
 * Forwards one onVoidAlt event to the controller's listener. The listener is read when the task
 * runs, not when it is built.
 */
package com.bbpos.device2;

/**
 * Calls the listener's onVoidAlt callback when run on the handler thread.
 */
final class NotifyListenerVoidAlt
  implements Runnable
{
  private DeviceController controller;
  
  NotifyListenerVoidAlt(DeviceController paramDeviceController)
  {
    this.controller = paramDeviceController;
  }
  
  public final void run()
  {
    this.controller.listener.onVoidAlt();
  }
}
