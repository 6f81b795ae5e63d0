/*
 * Runnable that delivers the message string it holds to the static listener's onReturnMessage
 * callback.
 */
package com.bbpos.audio;

final class EmvSwipeController2$55
  implements Runnable
{
  private String message;
  
  EmvSwipeController2$55(EmvSwipeController2 controller, String message)
  {
    this.message = message;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnMessage(this.message);
  }
}
