/*
 * Runnable that tells the static listener the device was unplugged.
 */
package com.bbpos.audio;

final class EmvSwipeController2$56
  implements Runnable
{
  EmvSwipeController2$56(EmvSwipeController2 controller) {}
  
  public final void run()
  {
    EmvSwipeController2.listener.onDeviceUnplugged();
  }
}
