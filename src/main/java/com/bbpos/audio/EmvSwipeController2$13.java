package com.bbpos.audio;

final class EmvSwipeController2$13
  implements Runnable
{
  EmvSwipeController2$13(EmvSwipeController2 controller) {}
  
  public final void run()
  {
    // Only reads the listener; no callback is delivered
    AudioReader.Listener listener = EmvSwipeController2.listener;
  }
}
