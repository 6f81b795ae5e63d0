/*
 * Runnable that delivers the batch data table it holds to the static listener's onReturnBatchData
 * callback when run.
 */
package com.bbpos.audio;

import java.util.Hashtable;

final class EmvSwipeController2$14
  implements Runnable
{
  private Hashtable batchData;
  
  EmvSwipeController2$14(EmvSwipeController2 controller, Hashtable batchData)
  {
    this.batchData = batchData;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnBatchData(this.batchData);
  }
}
