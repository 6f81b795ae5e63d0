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
      // The send result is ignored, and the fields below are reset whether or not the send
      // succeeded.
      EmvSwipeController2.sendCommand(new Command((byte)4, EmvSwipeController2.buildRequestData()));
      // Clears the amounts and currency so the next transaction starts from defaults.
      EmvSwipeController2.amount = "0";
      EmvSwipeController2.cashbackAmount = "0";
      EmvSwipeController2.access$3300(null);
      EmvSwipeController2.currencyCode = "";
      EmvSwipeController2.access$3700(false);
    }
  }
}
