/*
 * Runnable that reports the AID type it holds to the static listener through onReturnAid when run.
 */
package com.bbpos.audio;

final class EmvSwipeController2$66
  implements Runnable
{
  private AudioReader.AidType aidType;
  
  EmvSwipeController2$66(EmvSwipeController2 controller, AudioReader.AidType aidType)
  {
    this.aidType = aidType;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnAid(this.aidType);
  }
}
