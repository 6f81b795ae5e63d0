package com.bbpos.audio;

import android.media.AudioManager;

final class EmvSwipeController2$1
  implements Runnable
{
  final AudioManager audioManager;
  
  EmvSwipeController2$1(EmvSwipeController2 controller, AudioManager audioManager)
  {
    this.audioManager = audioManager;
  }
  
  public final void run()
  {
    // Music stream (3) at maximum minus Config.volumeOffset, flag 0 so no UI; a max of 15 and
    // offset 2 gives 13.
    this.audioManager.setStreamVolume(3, this.audioManager.getStreamMaxVolume(3) - Config.volumeOffset, 0);
    // If the level did not take, set it again on the handler with the volume UI shown
    if (this.audioManager.getStreamVolume(3) != this.audioManager.getStreamMaxVolume(3) - Config.volumeOffset) {
      // The retry runs later on the shared handler rather than inline.
      EmvSwipeController2.handler.post(new EmvSwipeController2$1$1(this));
    }
  }
}
