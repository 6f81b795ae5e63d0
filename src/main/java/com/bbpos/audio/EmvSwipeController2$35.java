/*
 * Runnable that delivers the response string it holds to the static listener through
 * onReturnResponse when run.
 */
package com.bbpos.audio;

final class EmvSwipeController2$35
  implements Runnable
{
  private String response;
  
  EmvSwipeController2$35(EmvSwipeController2 controller, String response)
  {
    this.response = response;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnResponse(this.response);
  }
}
