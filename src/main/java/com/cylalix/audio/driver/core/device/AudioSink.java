/*
 * Abstracts an audio player: create, play, write 16-bit samples from a buffer, stop, flush,
 * release, query states.
 */
package com.cylalix.audio.driver.core.device;

/**
 * 声音播放抽象接口
 */
public interface AudioSink {
    int write(short[] audioData, int offsetInShorts, int sizeInShorts);

    boolean create();

    boolean release();

    int getPlayState();

    int getState();

    void play();

    void stop();

    void flush();
}
