/*
 * Runnable that asks the static listener to clear its display through onRequestClearDisplay.
 */
package com.bbpos.audio;

final class EmvSwipeController2$59
  implements Runnable
{
  EmvSwipeController2$59(EmvSwipeController2 controller) {}
  
  public final void run()
  {
    EmvSwipeController2.listener.onRequestClearDisplay();
  }
}
