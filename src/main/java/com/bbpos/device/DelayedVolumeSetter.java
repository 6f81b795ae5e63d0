/*
 * Silently sets the music stream volume, reads it back, and on a mismatch posts DelayedVolumeRetry
 * to the controller's handler.
 */
package com.bbpos.device;

import android.media.AudioManager;

/**
 * Runnable that pushes the music stream to its maximum minus AudioConfig.volumeOffset, retrying
 * once with the volume UI if the first silent set is not applied.
 */
final class DelayedVolumeSetter implements Runnable {
    /**
     * outer supplies the handler that receives the retry.
     */
    private BBDeviceController outer;
    private final AudioManager audioManager;

    DelayedVolumeSetter(BBDeviceController outer, AudioManager audioManager) {
        this.outer = outer;
        this.audioManager = audioManager;
    }

    /**
     * The target is recomputed on each read: with a max of 15 and an offset of 2 it asks for 13,
     * and a read-back of, say, 12 posts the retry.
     */
    @Override
    public final void run() {
        // Flag 0 sets the volume silently.
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset, 0);
        // volume did not take effect, try again with the volume UI shown
        if (this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset) {
            // The retry is posted to the controller's handler rather than run inline.
            outer.handler.post(new DelayedVolumeRetry(this, this.audioManager));
        }

    }
}
