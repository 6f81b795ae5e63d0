package com.bbpos.device;

import android.content.Context;
import android.media.AudioManager;

/**
 * Keeps the music stream silent while a serial reader is in use, so that no reader tones reach
 * the headset jack, and gives the volume back afterwards.
 */
final class AudioController {
    private final BBDeviceController controller;
    /**
     * -1 means nothing is saved, so close only restores after an open.
     */
    private int savedVolume = -1;

    AudioController(BBDeviceController controller) {
        this.controller = controller;
    }

    void open() {
        AudioManager audioManager = (AudioManager) controller.getContext().getSystemService(Context.AUDIO_SERVICE);
        // Saved before muting so that close can put back the user's level.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Flags 0 means no volume panel is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    void close() {
        if (savedVolume >= 0) {
            AudioManager audioManager = (AudioManager) controller.getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            // Reset so that a second close does not set the volume again.
            savedVolume = -1;
        }
    }
}
