/*
 * Runnable that sends the final confirmation once ensureDeviceReady passes, either through the
 * device controller's sendFinalConfirm or, on the audio path, as command 36; a refused send posts
 * DEVICE_BUSY.
 */
package com.bbpos.audio;

final class EmvSwipeController2$5
  implements Runnable
{
  private EmvSwipeController2 controller;
  private boolean confirmed;
  
  EmvSwipeController2$5(EmvSwipeController2 controller, boolean confirmed)
  {
    this.controller = controller;
    this.confirmed = confirmed;
  }
  
  public final void run()
  {
    if (this.controller.ensureDeviceReady()) {
      if (EmvSwipeController2.useDeviceController)
      {
        EmvSwipeController2.device.sendFinalConfirm(this.confirmed);
      }
      else
      {
        boolean bool;
        // The byte is the inverse of the flag: confirmed sends 0 and not confirmed sends 1.
        if (this.confirmed) {
          bool = EmvSwipeController2.sendCommand(new Command((byte)36, new byte[] { 0 }));
        } else {
          bool = EmvSwipeController2.sendCommand(new Command((byte)36, new byte[] { 1 }));
        }
        if (!bool) {
          this.controller.postErrorEvent(AudioReader.ErrorCode.DEVICE_BUSY);
        }
      }
    }
  }
}
