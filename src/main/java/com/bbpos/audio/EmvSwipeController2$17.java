/*
 * Runnable that reports the success flag it holds to the static listener's onReturnOperationResult
 * callback when run.
 */
package com.bbpos.audio;

final class EmvSwipeController2$17
  implements Runnable
{
  private boolean success;
  
  EmvSwipeController2$17(EmvSwipeController2 controller, boolean success)
  {
    this.success = success;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnOperationResult(this.success);
  }
}
