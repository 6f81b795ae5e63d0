/*
 * Runnable holding an AudioReader.DataType, a data string and an int length, all set at
 * construction; run copies them into locals and changes no listener or controller state.
 */
package com.bbpos.audio;

final class EmvSwipeController2$46
  implements Runnable
{
  private AudioReader.DataType dataType;
  private String data;
  private int length;
  
  EmvSwipeController2$46(EmvSwipeController2 controller, AudioReader.DataType dataType, String data, int length)
  {
    this.dataType = dataType;
    this.data = data;
    this.length = length;
  }
  
  public final void run()
  {
    // Only reads the listener and values; no callback is delivered
    AudioReader.Listener listener = EmvSwipeController2.listener;
    AudioReader.DataType dataType = this.dataType;
    String data = this.data;
    int length = this.length;
  }
}
