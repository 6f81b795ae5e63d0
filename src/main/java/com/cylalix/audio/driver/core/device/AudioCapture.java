/*
 * Abstracts an audio recorder: prepare, start recording, read 16-bit samples into a buffer,
 * release.
 */
package com.cylalix.audio.driver.core.device;

/**
 * 声音采集抽象接口
 */
public interface AudioCapture {
    int read(short[] audioData, int offsetInShorts, int sizeInShorts);

    boolean prepare();

    boolean release();

    int getRecordingState();

    void startRecording();
}
