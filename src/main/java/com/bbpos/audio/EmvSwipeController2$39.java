/*
 * Runnable that reports an APDU outcome, a success flag and a result string, through the static
 * listener's onReturnApduResult.
 */
package com.bbpos.audio;

final class EmvSwipeController2$39
  implements Runnable
{
  private boolean success;
  private String result;
  
  EmvSwipeController2$39(EmvSwipeController2 controller, boolean success, String result)
  {
    this.success = success;
    this.result = result;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnApduResult(this.success, this.result);
  }
}
