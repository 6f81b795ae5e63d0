/*
 * Runnable that hands a success flag and a data table to the static listener's
 * onReturnTransactionData; EmvSwipeController2.listener must be non-null when it runs.
 */
package com.bbpos.audio;

import java.util.Hashtable;

final class EmvSwipeController2$15
  implements Runnable
{
  private boolean success;
  private Hashtable data;
  
  EmvSwipeController2$15(EmvSwipeController2 controller, boolean success, Hashtable data)
  {
    this.success = success;
    this.data = data;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnTransactionData(this.success, this.data);
  }
}
