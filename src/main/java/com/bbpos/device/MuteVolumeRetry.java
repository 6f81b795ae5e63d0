package com.bbpos.device;

import android.media.AudioManager;

/**
 * Mutes the music stream by setting its volume to 0.
 */
final class MuteVolumeRetry implements Runnable {
    private final AudioManager audioManager;

    MuteVolumeRetry(BBDeviceController outer, AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void run() {
        // Stream 3 is STREAM_MUSIC, and flag 1 shows the volume UI.
        this.audioManager.setStreamVolume(3, 0, 1);
    }
}
