/*
 * Runnable that sends an online result to the reader once ensureDeviceReady passes. With
 * useDeviceController set it goes through the device controller; otherwise it is sent as command
 * 18 through sendCommand, and DEVICE_BUSY is posted if the send is refused.
 */
package com.bbpos.audio;

final class EmvSwipeController2$2
  implements Runnable
{
  private EmvSwipeController2 controller;
  private String onlineResult;
  
  EmvSwipeController2$2(EmvSwipeController2 controller, String onlineResult)
  {
    this.controller = controller;
    this.onlineResult = onlineResult;
  }
  
  public final void run()
  {
    if (this.controller.ensureDeviceReady()) {
      if (EmvSwipeController2.useDeviceController)
      {
        EmvSwipeController2.device.sendOnlineResult(this.onlineResult);
      }
      else
      {
        boolean bool;
        // A null result sends command 18 with no payload, so ByteUtil.toBytes is never given null.
        if (this.onlineResult != null) {
          bool = EmvSwipeController2.sendCommand(new Command((byte)18, ByteUtil.toBytes(this.onlineResult)));
        } else {
          bool = EmvSwipeController2.sendCommand(new Command((byte)18, null));
        }
        if (!bool) {
          this.controller.postErrorEvent(AudioReader.ErrorCode.DEVICE_BUSY);
        }
      }
    }
  }
}
