package com.bbpos.audio;

final class EmvSwipeController2$11
  implements Runnable
{
  EmvSwipeController2$11(EmvSwipeController2 controller) {}
  
  public final void run()
  {
    // Only reads the listener; no callback is delivered
    AudioReader.Listener listener = EmvSwipeController2.listener;
  }
}
