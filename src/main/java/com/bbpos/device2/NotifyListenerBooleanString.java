package com.bbpos.device2;

/**
 * Carries a flag and a string to the listener's onBooleanString callback on the handler thread.
 */
final class NotifyListenerBooleanString
  implements Runnable
{
  private final boolean arg1;
  private final String arg2;
  private DeviceController controller;
  
  NotifyListenerBooleanString(DeviceController paramDeviceController, boolean paramBoolean, String paramString)
  {
    this.controller = paramDeviceController;
    this.arg1 = paramBoolean;
    this.arg2 = paramString;
  }
  
  public final void run()
  {
    this.controller.listener.onBooleanString(this.arg1, this.arg2);
  }
}
