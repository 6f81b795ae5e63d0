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

    /**
     * Recreates the recorder only after stopRecording has released it. The setter order matters:
     * source, format, encoder, then file.
     */
    private void prepareRecorder(String path) {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        recorder.setOutputFile(path);
        try {
            // A failed prepare is only printed, so the following start is still attempted on an
            // unprepared recorder.
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls before any startRecording do nothing. The recorder is released and cleared, so the
     * next start builds a new one.
     */
    public void stopRecording() {
        if (recorder != null) {
            LandiLog.debug(TAG, "stopRecorder...");
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    public void startRecording(String path) {
        LandiLog.debug(TAG, "startRecorder...");
        prepareRecorder(path);
        recorder.start();
    }
}
