/*
 * Wraps a single AudioRecord built by AudioUtils.createRecord. prepare creates it and starts
 * recording, waiting up to two seconds for the recording state. read and getRecordingState return
 * -2 and -3 respectively when no record exists.
 */
package com.cylalix.audio.driver.core.device;

import android.media.AudioRecord;
import android.os.SystemClock;

class AudioRecordSource implements AudioCapture {

    private AudioRecord record = null;
    private AudioParams config;

    public AudioRecordSource(AudioParams config) {
        this.config = config;
        //初始化
        prepare();
    }

    @Override
    public synchronized int read(short[] audioData, int offsetInShorts,
                                 int sizeInShorts) {
        return ((record != null) ? record.read(audioData, offsetInShorts,
                sizeInShorts) : -2);
    }

    @Override
    public synchronized boolean prepare() {
        // Only builds a record when none exists. If createRecord returned null, startRecording
        // throws, the catch prints it, and prepare still returns true.
        if (this.record == null) {
            AudioRecord isAudioRecordBusy = null;
            isAudioRecordBusy = AudioUtils.createRecord(this.config);//初始化AudioRecord
            this.record = isAudioRecordBusy;
            try {
                startRecording();
                long startWaitTime = SystemClock.elapsedRealtime();
                // State 3 is AudioRecord.RECORDSTATE_RECORDING. The loop polls without sleeping
                // and gives up after 2000 ms, keeping the record it created.
                while ((this.record.getRecordingState() != 3)) {
                    if ((SystemClock.elapsedRealtime() - startWaitTime > 2000L)) {
                        System.out.println("recording resource is occupied.");
                        return false;
                    }
                }
                System.out.println("录音资源准备完成");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public synchronized boolean release() {
        if (this.record != null) {
            this.record.stop();
            this.record.release();
            this.record = null;
        }
        return true;
    }

    @Override
    public int getRecordingState() {
        int state = -3;
        if (this.record != null) {
            state = this.record.getRecordingState();
        }
        return state;
    }

    @Override
    public synchronized void startRecording() {
        try {
            // State 0 is AudioRecord.STATE_UNINITIALIZED; a missing or uninitialized record raises
            // an Exception before startRecording is attempted.
            if ((this.record == null) || (this.record.getState() == 0)) {
                throw new Exception("startRecording failed!");
            }
            this.record.startRecording();
        } catch (Throwable t) {
            // Because the generic cast is erased, the original Throwable is rethrown unchanged
            // without being wrapped and without a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
