/*
 * Runnable whose run method does nothing; the constructor keeps no reference to the controller.
 */
package com.bbpos.audio;

final class EmvSwipeController2$47
  implements Runnable
{
  EmvSwipeController2$47(EmvSwipeController2 controller) {}
  
  public final void run() {}
}
