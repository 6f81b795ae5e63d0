/*
 * Runnable that reports the card type it holds to the static listener's onCardDetected callback
 * when run.
 */
package com.bbpos.audio;

final class EmvSwipeController2$60
  implements Runnable
{
  private AudioReader.CardType cardType;
  
  EmvSwipeController2$60(EmvSwipeController2 controller, AudioReader.CardType cardType)
  {
    this.cardType = cardType;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onCardDetected(this.cardType);
  }
}
