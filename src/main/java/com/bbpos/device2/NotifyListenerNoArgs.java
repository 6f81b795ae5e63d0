package com.bbpos.device2;

final class NotifyListenerNoArgs
  implements Runnable
{
  private DeviceController controller;
  
  NotifyListenerNoArgs(DeviceController paramDeviceController)
  {
    this.controller = paramDeviceController;
  }
  
  /**
   * Reads the listener but calls nothing, so posting this has no visible effect.
   */
  public final void run()
  {
    // No listener callback is made for this notification.
    Listener listener = this.controller.listener;
  }
}
