/*
 * Runnable that reports the confirmation flag it holds to the static listener through
 * onReturnConfirmResult when run.
 */
package com.bbpos.audio;

final class EmvSwipeController2$33
  implements Runnable
{
  private boolean confirmed;
  
  EmvSwipeController2$33(EmvSwipeController2 controller, boolean confirmed)
  {
    this.confirmed = confirmed;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnConfirmResult(this.confirmed);
  }
}
