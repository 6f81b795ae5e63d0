/*
 * Holds the AudioTrack and AudioRecord settings, package-private so that AudioUtils can fill in
 * the buffer sizes it computes.
 */
package com.cylalix.audio.driver.core.device;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaRecorder;

/**
 * 音频播放录音配置表
 */
public class AudioParams {

    // 播放
    /** 流类型*/
    int streamType = AudioManager.STREAM_MUSIC;//音乐流

    /** 采样率（可配置）*/
    int sampleRate = 44100;

    /** 音频声道数，默认为单声道*/
    int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;

    /** 采样点使用的编码（16比特）*/
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /** 播放模式*/
    int trackMode = AudioTrack.MODE_STREAM;
    /** 播放缓冲区大小*/
    int trackBufferSize = 0;

    // 录音
    /** 录音采样率，默认44.1KHz*/
    int recordSampleRate = sampleRate;
    /** 录音音频声道数，默认为单声道*/
    int recordChannelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    /** 录音采样点使用的编码*/
    int recordAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /** 音频源，麦克风*/
    int audioSource = MediaRecorder.AudioSource.MIC;
    /** 录音缓冲区大小*/
    int recordBufferSize = 0;

    /**
     * 构造方法
     * @param sampleRate 采样频率
     */
    public AudioParams(int sampleRate) {
        // Field initializers run before this body, so recordSampleRate first copies the default
        // 44100; both assignments are needed to apply the requested rate.
        this.sampleRate = sampleRate;
        this.recordSampleRate = sampleRate;
    }

}
