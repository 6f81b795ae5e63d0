/*
 * Runnable that tells the static listener the card was removed.
 */
package com.bbpos.audio;

final class EmvSwipeController2$64
  implements Runnable
{
  EmvSwipeController2$64(EmvSwipeController2 controller) {}
  
  public final void run()
  {
    EmvSwipeController2.listener.onCardRemoved();
  }
}
