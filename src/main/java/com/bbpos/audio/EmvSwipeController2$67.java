/*
 * Runnable that tells the static listener a device was plugged in.
 */
package com.bbpos.audio;

final class EmvSwipeController2$67
  implements Runnable
{
  EmvSwipeController2$67(EmvSwipeController2 controller) {}
  
  public final void run()
  {
    EmvSwipeController2.listener.onDevicePlugged();
  }
}
