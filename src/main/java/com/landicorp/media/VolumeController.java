/*
 * Reads and sets per-stream volume through the system AudioManager, which the constructor fetches
 * once. streamType is one of the AudioManager.STREAM_ constants.
 */
package com.landicorp.media;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量控制类
 */
public class VolumeController {
    private final static String TAG = "landi_tag_andcomlib_Volume";
    Context context;
    AudioManager audioManager;

    //使用方法如setVolume(AudioManager.STREAM_MUSIC, index);
    //STREAM_VOICE_CALL，电话声音
    //STREAM_SYSTEM,系统声音
    //STREAM_RING,铃声
    //STREAM_MUSIC,音乐回放即媒体音量
    //STREAM_ALARM,警报
    //STREAM_NOTIFICATION,窗口顶部状态栏通知声

    public VolumeController(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxVolume(int streamType) {
        return audioManager.getStreamMaxVolume(streamType);
    }

    /**
     * index is expected to lie between 0 and getMaxVolume for the same stream. FLAG_PLAY_SOUND
     * makes the system play a short sound at the new level.
     */
    public void setVolume(int streamType, int index) {
        audioManager.setStreamVolume(streamType, index, AudioManager.FLAG_PLAY_SOUND);
    }

    public int getVolume(int streamType) {
        return audioManager.getStreamVolume(streamType);
    }
}
