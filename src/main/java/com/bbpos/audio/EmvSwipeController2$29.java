/*
 * Runnable that passes the TLV string it holds to the static listener's onReturnTlv callback.
 */
package com.bbpos.audio;

final class EmvSwipeController2$29
  implements Runnable
{
  private String tlv;
  
  EmvSwipeController2$29(EmvSwipeController2 controller, String tlv)
  {
    this.tlv = tlv;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnTlv(this.tlv);
  }
}
