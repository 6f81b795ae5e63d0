package com.bbpos.device2;

/**
 * Queued by notifyBooleanOnly with the boolean it was given. Running it on the handler copies the
 * controller's listener and that value into locals, and then it returns.
 */
final class NotifyListenerBooleanOnly
  implements Runnable
{
  private final boolean arg;
  private DeviceController controller;
  
  NotifyListenerBooleanOnly(DeviceController paramDeviceController, boolean paramBoolean)
  {
    this.controller = paramDeviceController;
    this.arg = paramBoolean;
  }
  
  public final void run()
  {
    // No listener callback is made for this notification.
    Listener listener = this.controller.listener;
    boolean value = this.arg;
  }
}
