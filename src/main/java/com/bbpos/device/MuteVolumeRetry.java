/*
 * Sets music volume to 0 with the system volume panel shown, whatever the stream's max is; the
 * controller argument is not kept.
 */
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
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
    }
}
