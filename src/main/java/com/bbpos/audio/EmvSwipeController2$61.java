/*
 * Runnable that tells the static listener the reader is waiting for a card.
 */
package com.bbpos.audio;

final class EmvSwipeController2$61
  implements Runnable
{
  EmvSwipeController2$61(EmvSwipeController2 controller) {}
  
  public final void run()
  {
    EmvSwipeController2.listener.onWaitingForCard();
  }
}
