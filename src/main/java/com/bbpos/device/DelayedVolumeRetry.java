package com.bbpos.device;

import android.media.AudioManager;

/**
 * Second attempt at setting the target music volume.
 */
final class DelayedVolumeRetry implements Runnable {
    private final AudioManager audioManager;

    DelayedVolumeRetry(DelayedVolumeSetter owner, AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void run() {
        // Flag 1 is FLAG_SHOW_UI, so this attempt shows the system volume panel.
        this.audioManager.setStreamVolume(3, this.audioManager.getStreamMaxVolume(3) - AudioConfig.volumeOffset, 1);
    }
}
