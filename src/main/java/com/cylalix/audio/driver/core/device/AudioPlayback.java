/*
 * Wraps a single AudioTrack built by AudioUtils.createTrack from an AudioParams. Every method is
 * synchronized and does nothing, or reports -1, while no track exists, which also covers
 * createTrack returning null.
 */
package com.cylalix.audio.driver.core.device;

import android.media.AudioTrack;

/**
 * 音频播放库
 */
public class AudioPlayback implements AudioSink {

    /**
     * 音频播放对象
     */
    private AudioTrack track = null;
    /**
     * 音频配置对象
     */
    private AudioParams config;

    /**
     * 音频播放库构造方法
     * @param config 音频播放对象配置
     */
    public AudioPlayback(AudioParams config) {
        // The track is created immediately, so a new instance plays without a separate create
        // call.
        this.config = config;
        create();
    }

    /**
     * 向硬件设备写入数据进行播放
     * @param audioData  为要播放的音频数据
     * @param offsetInShorts 表示播放的开始点(作为索引)
     * @param sizeInShorts 播放的长度
     * @return 实际写入的长度
     */
    @Override
    public synchronized int write(short[] audioData, int offsetInShorts,
                                  int sizeInShorts) {
        // Returns 0 when there is no track or the write throws; otherwise it returns
        // AudioTrack.write's count or error code.
        int curLen = 0;
        try {
            if (track != null) {
                curLen = track.write(audioData, offsetInShorts, sizeInShorts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curLen;
    }

    /**
     * 创建音频播放对象
     * @return 是否新创建了播放对象
     */
    @Override
    public synchronized boolean create() {
        // Returns false only when a track already exists; it returns true even when createTrack
        // returned null.
        boolean flag = true;
        if (track == null) {
            track = AudioUtils.createTrack(config);
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 释放音频播放对象
     * @return 是否释放成功
     */
    @Override
    public synchronized boolean release() {
        // The track is stopped before release and then set to null, so a later create builds a new
        // one.
        boolean flag = true;
        if (track != null) {
            if (track != null) {
                track.stop();
                track.release();
                track = null;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 获取音频播放对象当前的播放状态
     * @return 播放状态，无播放对象时为-1
     */
    @Override
    public synchronized int getPlayState() {
        // The -1 result lets callers tell a missing track apart from AudioTrack's own play states.
        return ((this.track == null) ? -1 : track.getPlayState());
    }

    /**
     * 获取音频播放对象状态
     * @return 对象状态，无播放对象时为-1
     */
    @Override
    public synchronized int getState() {
        return ((this.track == null) ? -1 : this.track.getState());
    }

    /**
     * 开始播放
     */
    @Override
    public synchronized void play() {
        if (track != null) {
            track.play();
        }
    }

    /**
     * 停止播放
     */
    @Override
    public synchronized void stop() {
        if (track != null) {
            track.stop();
        }
    }

    /**
     * 清除播放缓冲区中的数据
     */
    @Override
    public synchronized void flush() {
        if (track != null) {
            track.flush();
        }
    }
}
