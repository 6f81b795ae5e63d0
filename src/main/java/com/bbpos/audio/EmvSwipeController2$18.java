/*
 * Runnable that sets the music stream (stream 3) volume to zero, with flag 1 so the system volume
 * UI is shown.
 */
package com.bbpos.audio;

import android.media.AudioManager;

final class EmvSwipeController2$18
  implements Runnable
{
  private AudioManager audioManager;
  
  EmvSwipeController2$18(EmvSwipeController2 controller, AudioManager audioManager)
  {
    this.audioManager = audioManager;
  }
  
  public final void run()
  {
    this.audioManager.setStreamVolume(3, 0, 1);
  }
}
