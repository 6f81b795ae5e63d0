/*
 * Runnable holding a success flag, a data string and an int value, all fixed at construction;
 * running it leaves the listener and controller state unchanged.
 */
package com.bbpos.audio;

final class EmvSwipeController2$44
  implements Runnable
{
  private boolean success;
  private String data;
  private int value;
  
  EmvSwipeController2$44(EmvSwipeController2 controller, boolean success, String data, int value)
  {
    this.success = success;
    this.data = data;
    this.value = value;
  }
  
  public final void run()
  {
    // Only reads the listener and values; no callback is delivered
    AudioReader.Listener listener = EmvSwipeController2.listener;
    boolean success = this.success;
    String data = this.data;
    int value = this.value;
  }
}
