package com.bbpos.device;

import android.media.MediaRecorder;

/**
 * Settings and shared objects of the audio link.
 */
final class AudioConfig {
    /** Music volume is set to its maximum less this many steps while tones play. */
    static int volumeOffset = 2;
    /** When set, the volume change is left to a task run 300 ms later. */
    static boolean usePostDelay = false;
    /** Tone frequencies (Hz) of a 0 and of a 1 bit. */
    static int toneLow = 3000;
    static int toneHigh = 6000;
    /** Bits per second once the link is up. */
    static double outputRate = 3000;
    static double gain = 0.9;
    /** First byte of every frame sent over audio. */
    static int header = 0x5A;
    static int audioSource = MediaRecorder.AudioSource.MIC;
    /** Decoder settings: bit rate of the reader, samples per tone period and the silence level. */
    static int carrierFrequency = 3000;
    static int sampleDuration = 15;
    static int threshold = 600;
    /** Mode text given through setCurrentMode, handed to each new audio session. */
    static String sessionConfig = "";
    /**
     * Null until setEchoResult runs; threads waiting on AudioConfig.class read it once woken.
     */
    static Boolean echoResult = null;

    static BBDeviceController controller;
    static DeviceLink callback;
    static AudioPlayer player;
    static MicRecorder recorder;

    private AudioConfig() {
    }

    static void showMessage(String message) {
        // A null message is stored as "", so showMessage never leaves the mode text null.
        sessionConfig = message == null ? "" : message;
    }

    static synchronized void setEchoResult(boolean passed) {
        echoResult = Boolean.valueOf(passed);
        // The method is static synchronized and so holds the AudioConfig.class monitor, which
        // notifyAll requires.
        AudioConfig.class.notifyAll();
    }
}
