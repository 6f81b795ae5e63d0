/*
 * Runnable that passes a finished masked PAN string straight to the static listener's
 * onReturnMaskedPan callback.
 */
package com.bbpos.audio;

final class EmvSwipeController2$41
  implements Runnable
{
  private String maskedPan;
  
  EmvSwipeController2$41(EmvSwipeController2 controller, String maskedPan)
  {
    this.maskedPan = maskedPan;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnMaskedPan(this.maskedPan);
  }
}
