/*
 * Runnable that reports the boolean status it holds through the static listener's onReturnStatus
 * callback when run.
 */
package com.bbpos.audio;

final class EmvSwipeController2$24
  implements Runnable
{
  private boolean status;
  
  EmvSwipeController2$24(EmvSwipeController2 controller, boolean status)
  {
    this.status = status;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnStatus(this.status);
  }
}
