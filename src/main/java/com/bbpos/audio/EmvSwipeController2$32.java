/*
 * Runnable that reports an exchange outcome to the static listener's onReturnExchangeResult: a
 * success flag, the request and response strings and an int code, all fixed at construction.
 */
package com.bbpos.audio;

final class EmvSwipeController2$32
  implements Runnable
{
  private boolean success;
  private String request;
  private String response;
  private int code;
  
  EmvSwipeController2$32(EmvSwipeController2 controller, boolean success, String request, String response, int code)
  {
    this.success = success;
    this.request = request;
    this.response = response;
    this.code = code;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnExchangeResult(this.success, this.request, this.response, this.code);
  }
}
