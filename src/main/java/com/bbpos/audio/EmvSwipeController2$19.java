/*
 * Runnable holding an AudioReader.TagType and a string value, both fixed at construction; run
 * leaves the listener and all controller state untouched.
 */
package com.bbpos.audio;

final class EmvSwipeController2$19
  implements Runnable
{
  private AudioReader.TagType tagType;
  private String value;
  
  EmvSwipeController2$19(EmvSwipeController2 controller, AudioReader.TagType tagType, String value)
  {
    this.tagType = tagType;
    this.value = value;
  }
  
  public final void run()
  {
    // Only reads the listener and values; no callback is delivered
    AudioReader.Listener listener = EmvSwipeController2.listener;
    AudioReader.TagType tagType = this.tagType;
    String value = this.value;
  }
}
