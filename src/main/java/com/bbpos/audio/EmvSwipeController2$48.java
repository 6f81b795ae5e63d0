/*
 * Runnable that sends command 4, with the payload from buildRequestData, once ensureDeviceReady
 * passes, then clears the stored request fields.
 */
package com.bbpos.audio;

final class EmvSwipeController2$48
  implements Runnable
{
  private EmvSwipeController2 controller;
  
  EmvSwipeController2$48(EmvSwipeController2 controller)
  {
    this.controller = controller;
  }
  
  public final void run()
  {
    if (this.controller.ensureDeviceReady())
    {
      boolean bool = EmvSwipeController2.sendCommand(new Command((byte)4, EmvSwipeController2.buildRequestData()));
      if (!bool) {
        // A rejected send is reported as DEVICE_BUSY; the fields below are reset either way.
        this.controller.postErrorEvent(AudioReader.ErrorCode.DEVICE_BUSY);
      }
      // The amounts go back to "0" rather than to empty, and the currency code goes to "", before
      // the next request is built.
      EmvSwipeController2.amount = "0";
      EmvSwipeController2.cashbackAmount = "0";
      EmvSwipeController2.access$3300(null);
      EmvSwipeController2.currencyCode = "";
      EmvSwipeController2.access$3700(false);
    }
  }
}
