package com.bbpos.audio;

final class EmvSwipeController2$43
  implements Runnable
{
  private String[] values;
  
  EmvSwipeController2$43(EmvSwipeController2 controller, String[] values)
  {
    this.values = values;
  }
  
  public final void run()
  {
    // Only reads the listener and values; no callback is delivered
    AudioReader.Listener listener = EmvSwipeController2.listener;
    // The values are read but never passed on.
    String[] values = this.values;
  }
}
