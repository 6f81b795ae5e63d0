/*
 * Reapplies the music volume target, max minus AudioConfig.volumeOffset, read fresh when it runs;
 * for example, a max of 15 and an offset of 3 give 12.
 */
package com.bbpos.device;

import android.media.AudioManager;

/**
 * Second attempt at setting the target music volume.
 */
final class DelayedVolumeRetry implements Runnable {
    private final AudioManager audioManager;

    /**
     * The owner argument is not kept; only the AudioManager is.
     */
    DelayedVolumeRetry(DelayedVolumeSetter owner, AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void run() {
        // This attempt shows the system volume panel.
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset, AudioManager.FLAG_SHOW_UI);
    }
}
