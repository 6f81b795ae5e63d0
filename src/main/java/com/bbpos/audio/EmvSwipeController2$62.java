/*
 * Runnable that calls onInterrupted on the static listener, with no arguments, when run.
 */
package com.bbpos.audio;

final class EmvSwipeController2$62
  implements Runnable
{
  private String value;
  
  EmvSwipeController2$62(EmvSwipeController2 controller, String value)
  {
    this.value = value;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onInterrupted();
  }
}
