package com.bbpos.device;

import android.media.AudioManager;

/**
 * Second attempt at setting the target music volume.
 */
final class DeviceController$1$1 implements Runnable {
    private final AudioManager audioManager;

    DeviceController$1$1(Task1 owner, AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void run() {
        // Flag 1 is FLAG_SHOW_UI, so this attempt shows the system volume panel.
        this.audioManager.setStreamVolume(3, this.audioManager.getStreamMaxVolume(3) - AudioConfig.volumeOffset, 1);
    }
}
