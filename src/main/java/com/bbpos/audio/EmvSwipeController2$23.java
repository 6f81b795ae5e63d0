/*
 * Runnable that delivers the raw data string it holds to the static listener's onReturnRawData
 * callback.
 */
package com.bbpos.audio;

final class EmvSwipeController2$23
  implements Runnable
{
  private String rawData;
  
  EmvSwipeController2$23(EmvSwipeController2 controller, String rawData)
  {
    this.rawData = rawData;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnRawData(this.rawData);
  }
}
