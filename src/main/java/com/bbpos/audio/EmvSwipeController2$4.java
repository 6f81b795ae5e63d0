/*
 * Runnable that sends the terminal time once ensureDeviceReady passes. The device controller gets
 * the time string, while the audio path sends the prebuilt commandData bytes as command -128
 * (0x80); DEVICE_BUSY is posted when sendCommand refuses.
 */
package com.bbpos.audio;

final class EmvSwipeController2$4
  implements Runnable
{
  private EmvSwipeController2 controller;
  private String terminalTime;
  private byte[] commandData;
  
  EmvSwipeController2$4(EmvSwipeController2 controller, String terminalTime, byte[] commandData)
  {
    this.controller = controller;
    this.terminalTime = terminalTime;
    this.commandData = commandData;
  }
  
  public final void run()
  {
    if (this.controller.ensureDeviceReady()) {
      if (EmvSwipeController2.useDeviceController)
      {
        EmvSwipeController2.device.sendTerminalTime(this.terminalTime);
      }
      else
      {
        boolean bool = EmvSwipeController2.sendCommand(new Command((byte)-128, this.commandData));
        if (!bool) {
          this.controller.postErrorEvent(AudioReader.ErrorCode.DEVICE_BUSY);
        }
      }
    }
  }
}
