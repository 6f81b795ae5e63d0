/*
 * Runnable that hands the card data table it holds to the static listener's onReturnCardData
 * callback when run.
 */
package com.bbpos.audio;

import java.util.Hashtable;

final class EmvSwipeController2$25
  implements Runnable
{
  private Hashtable cardData;
  
  EmvSwipeController2$25(EmvSwipeController2 controller, Hashtable cardData)
  {
    this.cardData = cardData;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnCardData(this.cardData);
  }
}
