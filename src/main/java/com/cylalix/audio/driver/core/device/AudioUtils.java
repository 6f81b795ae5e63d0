/*
 * Holds one static playback sink and one static capture source built from a shared AudioParams.
 * prepare builds both and waits for recording to start. createTrack and createRecord are the
 * factories that AudioPlayback and AudioRecordSource call, and each also keeps the last object it
 * built in a static field. stopAll releases the devices and startAll rebuilds them through the
 * same wrappers.
 */
package com.cylalix.audio.driver.core.device;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.cylalix.audio.driver.core.util.AudioConfig;
import com.cylalix.audio.driver.core.util.Logger2;

/**
 * 音频工具类
 */
public class AudioUtils {

    private static String TAG = "AudioUtils";

    /**
     * Holds the last AudioTrack.getMinBufferSize result, which createTrack multiplies to size the
     * track.
     */
    private static int minTrackBuffer = 0;

    /**
     * 录音缓冲区最小大小（最大重试*1024）
     */
    private static int recordBufferSize = AudioConfig.maxRetries << 10;

    /**
     * 声音播放抽象接口
     */
    private static AudioSink playback = null;

    /**
     * Android系统API，管理和播放单一音频资源的类。
     */
    private static AudioTrack track = null;

    /**
     * 音频是否可用
     */
    private static boolean enabled = false;
    /**
     * 同步锁
     */
    public static Object trackLock = new Object();
    public static Object recordLock = new Object();

    /**
     * 声音基础配置数据
     */
    private static AudioParams config = null;

    /**
     * 声音采集抽象对象
     */
    private static AudioCapture capture = null;

    /**
     * android声音录制硬件接口类
     */
    private static AudioRecord record = null;


    /**
     * 声音初始化
     *
     * @param sampleRates 采样率
     * @return 状态码，正常返回1
     */
    public static synchronized int prepare(int sampleRates) {
        // Every call replaces config, playback and capture with new objects. The result is 1 on
        // success, -5 when recording does not reach state 3 within 2000 ms, and -6 when building
        // either wrapper throws.
        Logger2.debug(TAG, "AudioUtils prepare " + sampleRates);
        //根据采样率创建入参对象
        config = new AudioParams(sampleRates);
        int status;
        try {
            playback = new AudioPlayback(config);//初始化播放器
            capture = new AudioRecordSource(config);//初始化录音器
            //开始录音
            capture.startRecording();
            long startWaitTime = SystemClock.elapsedRealtime();
            // The loop polls without sleeping until state 3 (RECORDSTATE_RECORDING) or the
            // two-second limit.
            while ((capture.getRecordingState() != 3)) {//资源被占用，则进入等待状态
                if ((SystemClock.elapsedRealtime() - startWaitTime > 2000L)) {
                    Logger2.debug(TAG, "wait for startRecordState too long!");
                    status = -5;
                    return status;
                }
            }
            Logger2.debug(TAG, "AudioUtils create Track AND Record Objects!");
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "create AudioTrack or AudioRecord err! samplerates:" + sampleRates);
            status = -6;
        }
        return status;
    }

    /**
     * 创建音频输出对象
     *
     * @param config 音频输出对象配置
     * @return audioTrack android系统提供的
     */
    static AudioTrack createTrack(AudioParams config) {
        AudioTrack audioTrack = null;
        config.trackBufferSize = AudioTrack.getMinBufferSize(
                config.sampleRate, config.channelConfig,
                config.audioFormat);
        minTrackBuffer = config.trackBufferSize;
        // The values -1 and -2 are AudioTrack.ERROR and ERROR_BAD_VALUE. In that case the method
        // returns null with a buffer size of 0 and leaves the static track untouched.
        if ((config.trackBufferSize == -1)
                || (config.trackBufferSize == -2)) {
            //设置缓冲区大小为0
            config.trackBufferSize = 0;
            return audioTrack;
        }
        try {
            // The buffer is the minimum size times AudioConfig.retryDelay; for example, a minimum
            // of 4096 with a factor of 4 gives 16384 bytes.
            audioTrack = new AudioTrack(
                    config.streamType,
                    config.sampleRate,
                    config.channelConfig,
                    config.audioFormat,
                    minTrackBuffer*AudioConfig.retryDelay,
                    config.trackMode);
        } catch (IllegalArgumentException e) {
            audioTrack = null;
        }
        // A track not in STATE_INITIALIZED (1) is released and discarded, so the static track and
        // the caller receive either an initialized track or null.
        if (((audioTrack == null) || (audioTrack.getState() != 1))
                && (null != audioTrack)) {
            audioTrack.release();
            audioTrack = null;
        }
        track = audioTrack;
        return audioTrack;
    }

    /**
     * 设置音频设备可用状态
     * @param enable 该音频设备可用状态true / false
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * 音频设备是否可用
     * @return true / false
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 创建Android音频录音对象
     * @param config 录音设备配置
     * @return Android音频录音对象
     */
    static AudioRecord createRecord(AudioParams config) {
        AudioRecord audioRecord = null;
        // maxRetries << 10 is maxRetries × 1024, for example 8192 for 8. The system minimum is
        // raised to at least this value.
        recordBufferSize = AudioConfig.maxRetries << 10;
        config.recordBufferSize = AudioRecord.getMinBufferSize(config.recordSampleRate,
                config.recordChannelConfig,
                config.recordAudioFormat);

        if (config.recordBufferSize < recordBufferSize) {
            config.recordBufferSize = (recordBufferSize);
        }
        if ((config.recordBufferSize == -1)
                || (config.recordBufferSize == -2)) {
            return audioRecord;//不支持AudioRecord申请的参数
        }
        try {
            audioRecord = new AudioRecord(config.audioSource,
                    config.recordSampleRate,
                    config.recordChannelConfig,
                    config.recordAudioFormat,
                    config.recordBufferSize);//实际用到的buffer大小
            // An AudioRecord that is not STATE_INITIALIZED (1) makes the method return null
            // without storing it in the static record.
            if (audioRecord.getState() != 1) {
                return null;
            }
        } catch (IllegalArgumentException e) {
            audioRecord = null;
        }
        record = audioRecord;
        return audioRecord;
    }

    /**
     * 获取声音播放抽象接口
     * @return 声音播放抽象接口
     */
    public static synchronized AudioSink getSink() {
        return playback;
    }

    /**
     * 获取声音采集抽象对象
     * @return 声音采集抽象对象
     */
    public static AudioCapture getCapture() {
        return capture;
    }

    public static long lastTimestamp = 0;

    /**
     * 记录当前时间戳
     */
    public static void markTime() {
        // elapsedRealtime counts milliseconds since boot and keeps counting in deep sleep, so
        // later differences from lastTimestamp are not affected by wall-clock changes.
        lastTimestamp = SystemClock.elapsedRealtime();
    }

    /**
     * 启动采集播放
     * @return 是否成功
     */
    public static synchronized boolean startAll() {
        // create and prepare are no-ops for objects that still exist, so this rebuilds only what
        // stopAll released. It returns false only when an exception escapes.
        boolean successFlag = true;
        try {
            if (playback != null) {
                playback.create();
            }
            if (capture != null) {
                capture.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
            successFlag = false;
        }
        return successFlag;
    }

    /**
     * 释放采集播放设备
     * @return 是否成功
     */
    public static synchronized boolean stopAll() {
        // The wrapper references are kept after release so that startAll can rebuild their
        // underlying devices.
        boolean successFlag = true;
        try {
            if (playback != null) {
                playback.release();
            }
            if (capture != null) {
                capture.release();
            }
            Logger2.debug(TAG, "mAudioTrackAccess:" + playback + "");
            Logger2.debug(TAG, "mAudioRecordAccess:" + capture + "");
        } catch (Exception e) {
            e.printStackTrace();
            successFlag = false;
        }
        return successFlag;
    }
}
