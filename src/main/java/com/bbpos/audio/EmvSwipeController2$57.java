package com.bbpos.audio;

final class EmvSwipeController2$57
  implements Runnable
{
  private String tlv;
  
  EmvSwipeController2$57(EmvSwipeController2 controller, String tlv)
  {
    this.tlv = tlv;
  }
  
  public final void run()
  {
    // The callback is logged before the TLV is passed on.
    AudioSessionLog.log("onRequestOnlineProcess");
    EmvSwipeController2.listener.onRequestOnlineProcess(this.tlv);
  }
}
