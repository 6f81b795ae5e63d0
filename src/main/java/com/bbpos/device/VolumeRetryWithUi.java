package com.bbpos.device;

import android.media.AudioManager;

/**
 * Sets the music stream to maximum minus volumeOffset and shows the volume UI.
 */
final class VolumeRetryWithUi implements Runnable {
    private final AudioManager audioManager;

    VolumeRetryWithUi(BBDeviceController outer, AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void run() {
        this.audioManager.setStreamVolume(3, this.audioManager.getStreamMaxVolume(3) - AudioConfig.volumeOffset, 1);
    }
}
