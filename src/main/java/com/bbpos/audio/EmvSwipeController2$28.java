/*
 * Runnable that sets the music stream (stream 3) to its maximum volume minus Config.volumeOffset,
 * with flag 1 so the system volume UI appears.
 */
package com.bbpos.audio;

import android.media.AudioManager;

final class EmvSwipeController2$28
  implements Runnable
{
  private AudioManager audioManager;
  
  EmvSwipeController2$28(EmvSwipeController2 controller, AudioManager audioManager)
  {
    this.audioManager = audioManager;
  }
  
  public final void run()
  {
    this.audioManager.setStreamVolume(3, this.audioManager.getStreamMaxVolume(3) - Config.volumeOffset, 1);
  }
}
