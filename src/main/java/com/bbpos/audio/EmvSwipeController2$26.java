/*
 * Runnable that delivers the KSN string it holds to the static listener through onReturnKsn.
 */
package com.bbpos.audio;

final class EmvSwipeController2$26
  implements Runnable
{
  private String ksn;
  
  EmvSwipeController2$26(EmvSwipeController2 controller, String ksn)
  {
    this.ksn = ksn;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnKsn(this.ksn);
  }
}
