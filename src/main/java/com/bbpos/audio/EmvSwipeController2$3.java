/*
 * Runnable that sends an approval result to the reader once ensureDeviceReady passes. Under the
 * device controller it posts CMD_NOT_AVAILABLE instead, and on the audio path a refused send posts
 * DEVICE_BUSY.
 */
package com.bbpos.audio;

final class EmvSwipeController2$3
  implements Runnable
{
  private EmvSwipeController2 controller;
  private AudioReader.ApprovalResult approvalResult;
  
  EmvSwipeController2$3(EmvSwipeController2 controller, AudioReader.ApprovalResult approvalResult)
  {
    this.controller = controller;
    this.approvalResult = approvalResult;
  }
  
  public final void run()
  {
    if (this.controller.ensureDeviceReady())
    {
      if (EmvSwipeController2.useDeviceController)
      {
        this.controller.postErrorEvent(AudioReader.ErrorCode.CMD_NOT_AVAILABLE);
      }
      else
      {
        // APPROVED maps to byte 0 and DECLINED to 1. Any other value, null included, keeps the
        // starting 0 and is sent the same way as APPROVED.
        int i = 0;
        if (this.approvalResult == AudioReader.ApprovalResult.APPROVED) {
          i = 0;
        } else if (this.approvalResult == AudioReader.ApprovalResult.DECLINED) {
          i = 1;
        }
        boolean bool = EmvSwipeController2.sendCommand(new Command((byte)28, new byte[] { (byte)i }));
        if (!bool) {
          this.controller.postErrorEvent(AudioReader.ErrorCode.DEVICE_BUSY);
        }
      }
    }
  }
}
