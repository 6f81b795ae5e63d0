/*
 * Posted task that sets the music stream to its maximum volume minus AudioConfig.volumeOffset and
 * shows the system volume panel. For example, a maximum of 15 with an offset of 2 gives 13.
 */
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
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset, AudioManager.FLAG_SHOW_UI);
    }
}
