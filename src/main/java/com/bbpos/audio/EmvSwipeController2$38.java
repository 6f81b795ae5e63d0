/*
 * Runnable that reports a command outcome, a success flag and a result string, through the static
 * listener's onReturnCommandResult.
 */
package com.bbpos.audio;

final class EmvSwipeController2$38
  implements Runnable
{
  private boolean success;
  private String result;
  
  EmvSwipeController2$38(EmvSwipeController2 controller, boolean success, String result)
  {
    this.success = success;
    this.result = result;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnCommandResult(this.success, this.result);
  }
}
