package com.bbpos.device2;

/**
 * Holds a flag and text from notifyBooleanString. On the controller's handler thread, run calls
 * the listener's onBooleanString with them, looking the listener up only at that point.
 */
final class NotifyListenerBooleanString
  implements Runnable
{
  private final boolean flag;
  private final String text;
  private DeviceController controller;
  
  NotifyListenerBooleanString(DeviceController paramDeviceController, boolean paramBoolean, String paramString)
  {
    this.controller = paramDeviceController;
    this.flag = paramBoolean;
    this.text = paramString;
  }
  
  public final void run()
  {
    this.controller.listener.onBooleanString(this.flag, this.text);
  }
}
