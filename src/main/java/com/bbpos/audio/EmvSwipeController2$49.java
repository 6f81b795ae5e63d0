/*
 * Runnable that forwards the reversal data table it holds to the static listener's
 * onReturnReversalData callback when run.
 */
package com.bbpos.audio;

import java.util.Hashtable;

final class EmvSwipeController2$49
  implements Runnable
{
  private Hashtable reversalData;
  
  EmvSwipeController2$49(EmvSwipeController2 controller, Hashtable reversalData)
  {
    this.reversalData = reversalData;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnReversalData(this.reversalData);
  }
}
