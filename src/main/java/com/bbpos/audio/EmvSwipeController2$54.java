/*
 * Runnable that signals a timeout through the static listener's onTimeout.
 */
package com.bbpos.audio;

final class EmvSwipeController2$54
  implements Runnable
{
  EmvSwipeController2$54(EmvSwipeController2 controller) {}
  
  public final void run()
  {
    EmvSwipeController2.listener.onTimeout();
  }
}
