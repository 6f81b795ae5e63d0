/*
 * Runnable that tells the static listener no device was detected.
 */
package com.bbpos.audio;

final class EmvSwipeController2$53
  implements Runnable
{
  EmvSwipeController2$53(EmvSwipeController2 controller) {}
  
  public final void run()
  {
    EmvSwipeController2.listener.onNoDeviceDetected();
  }
}
