package com.bbpos.audio;

final class EmvSwipeController2$45
  implements Runnable
{
  private boolean success;
  
  EmvSwipeController2$45(EmvSwipeController2 controller, boolean success)
  {
    this.success = success;
  }
  
  public final void run()
  {
    // Only reads the listener and value; no callback is delivered
    AudioReader.Listener listener = EmvSwipeController2.listener;
    // The flag is read but never passed on.
    boolean success = this.success;
  }
}
