/*
 * Runnable that forwards a success flag, a data string and an int length, unchanged, to the static
 * listener's onReturnDataResult callback.
 */
package com.bbpos.audio;

final class EmvSwipeController2$34
  implements Runnable
{
  private boolean success;
  private String data;
  private int length;
  
  EmvSwipeController2$34(EmvSwipeController2 controller, boolean success, String data, int length)
  {
    this.success = success;
    this.data = data;
    this.length = length;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnDataResult(this.success, this.data, this.length);
  }
}
