/*
 * Runnable run from the handler that sets the music stream (stream 3) to its maximum minus
 * Config.volumeOffset again, with flag 1 so the volume UI shows.
 */
package com.bbpos.audio;

final class EmvSwipeController2$1$1
  implements Runnable
{
  private EmvSwipeController2$1 volumeTask;
  
  EmvSwipeController2$1$1(EmvSwipeController2$1 volumeTask)
  {
    this.volumeTask = volumeTask;
  }
  
  public final void run()
  {
    this.volumeTask.audioManager.setStreamVolume(3, this.volumeTask.audioManager.getStreamMaxVolume(3) - Config.volumeOffset, 1);
  }
}
