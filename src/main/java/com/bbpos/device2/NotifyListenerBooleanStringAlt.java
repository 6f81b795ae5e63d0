package com.bbpos.device2;

/**
 * Holds a flag and text from notifyBooleanStringAlt. On the controller's handler thread, run calls
 * the listener's onBooleanStringAlt with them, looking the listener up only at that point.
 */
final class NotifyListenerBooleanStringAlt
  implements Runnable
{
  private final boolean flag;
  private final String text;
  private DeviceController controller;
  
  NotifyListenerBooleanStringAlt(DeviceController paramDeviceController, boolean paramBoolean, String paramString)
  {
    this.controller = paramDeviceController;
    this.flag = paramBoolean;
    this.text = paramString;
  }
  
  public final void run()
  {
    this.controller.listener.onBooleanStringAlt(this.flag, this.text);
  }
}
