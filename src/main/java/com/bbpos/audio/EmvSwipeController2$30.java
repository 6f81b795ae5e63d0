package com.bbpos.audio;

final class EmvSwipeController2$30
  implements Runnable
{
  private String value;
  
  EmvSwipeController2$30(EmvSwipeController2 controller, String value)
  {
    this.value = value;
  }
  
  public final void run()
  {
    // Only reads the listener and value; no callback is delivered
    AudioReader.Listener listener = EmvSwipeController2.listener;
    // The value is read but never passed on.
    String value = this.value;
  }
}
