/*
 * Carries one boolean from DeviceController.notifyBoolean to the controller's handler. When run
 * there, it passes the value to the listener's onBoolean, reading the listener from the controller
 * at that moment.
 */
package com.bbpos.device2;

final class NotifyListenerBoolean
  implements Runnable
{
  private final boolean arg;
  private DeviceController controller;
  
  NotifyListenerBoolean(DeviceController paramDeviceController, boolean paramBoolean)
  {
    this.controller = paramDeviceController;
    this.arg = paramBoolean;
  }
  
  public final void run()
  {
    this.controller.listener.onBoolean(this.arg);
  }
}
