/*
 * Records microphone audio to a given file path through one MediaRecorder kept in a field.
 * startRecording configures and prepares it, then starts it only if preparing left it in place.
 * stopRecording stops and releases it and clears the field, so the next start builds a fresh
 * recorder.
 */
package com.landicorp.media;

import android.media.MediaRecorder;

import com.landicorp.log.LandiLog;

import java.io.IOException;

/**
 * 录音工具类
 */
public class AudioRecorder {
    private final String TAG = "landi_tag_andcomlib_recorder";
    MediaRecorder recorder = null;

    private void prepareRecorder(String path) {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }

        // MediaRecorder takes these settings in this order before prepare: audio source, then
        // output format, then encoder and output file.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        recorder.setOutputFile(path);
        try {
            // A failed prepare is printed and the recorder is released and cleared, so the
            // following start is skipped.
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            LandiLog.debug(TAG, "stopRecorder...");
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // right after start. The finally block still releases the recorder and clears the
                // field.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }

    public void startRecording(String path) {
        LandiLog.debug(TAG, "startRecorder...");
        prepareRecorder(path);
        if (recorder != null) {
            recorder.start();
        }
    }
}
