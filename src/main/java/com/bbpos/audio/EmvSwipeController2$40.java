/*
 * Runnable that turns a TLV reply into a masked PAN for onReturnMaskedPan; a failed reply or a
 * missing maskedPAN tag gives an empty string.
 */
package com.bbpos.audio;

final class EmvSwipeController2$40
  implements Runnable
{
  private boolean success;
  private String tlv;
  
  EmvSwipeController2$40(EmvSwipeController2 controller, boolean success, String tlv)
  {
    this.success = success;
    this.tlv = tlv;
  }
  
  public final void run()
  {
    String str;
    if (!this.success)
    {
      EmvSwipeController2.listener.onReturnMaskedPan("");
    }
    else
    {
      str = (String)EmvSwipeController2.parseTlv(this.tlv).get("maskedPAN");
      if (str == null) {
        str = "";
      }
      // Show masked digits as X and drop the trailing ones
      str = str.replaceAll("f", "X").replaceAll("F", "X");
      // For example, "4111FFFF1234FF" becomes "4111XXXX1234XX" and then "4111XXXX1234"; X marks in
      // the middle are kept.
      while (str.endsWith("X")) {
        str = str.substring(0, str.length() - 1);
      }
      EmvSwipeController2.listener.onReturnMaskedPan(str);
    }
  }
}
