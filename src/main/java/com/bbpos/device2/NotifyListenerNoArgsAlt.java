package com.bbpos.device2;

final class NotifyListenerNoArgsAlt
  implements Runnable
{
  private DeviceController controller;
  
  NotifyListenerNoArgsAlt(DeviceController paramDeviceController)
  {
    this.controller = paramDeviceController;
  }
  
  /**
   * Reads the listener but calls no method, so posting this does nothing.
   */
  public final void run()
  {
    // No listener callback is made for this notification.
    Listener listener = this.controller.listener;
  }
}
