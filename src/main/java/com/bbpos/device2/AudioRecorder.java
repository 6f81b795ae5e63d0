/*
 * Records 16-bit mono audio at 44100 Hz and feeds every sample, on its own thread, to a
 * ToneDetector. Each finished frame goes to the PacketChannel. Resends are paused while the
 * detector is receiving and resumed when a frame arrives. Between startCapture and takeSamples the
 * raw bytes are also kept, so a caller can get them back as samples.
 */
package com.bbpos.device2;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.ByteArrayOutputStream;

final class AudioRecorder extends Reader {
    AudioRecord recorder;
    ToneDetector detector;
    protected boolean running = false;
    protected boolean ready = false;
    boolean capturing = false;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    PacketChannel sink;
    private Thread thread;
    private static final Object lock = new Object();
    /**
     * Fifty times the platform minimum buffer for this format, set in the static block.
     */
    private static final int bufferSize;

    protected AudioRecorder(PacketChannel sink) {
        this.sink = sink;
        resetDetector();
    }

    @Override
    protected final void start() {
        if (!this.running) {
            synchronized (lock) {
                this.running = true;

                this.recorder = new AudioRecord(AudioSettings.audioSource, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                // State 0 is AudioRecord.STATE_UNINITIALIZED; the code waits 200 ms once and then
                // calls startRecording regardless, and a failure there is cleaned up below.
                if (this.recorder.getState() == 0) {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    this.recorder.startRecording();
                } catch (IllegalStateException e) {
                    this.recorder.release();
                    this.recorder = null;
                    this.running = false;
                    throw e;
                }
            }

            this.thread = new Thread(new Runnable() {

                @Override
                public final void run() {
                    // Bytes discarded right after recording starts.
                    int skipBytes = 26460;
                    byte[] chunk = new byte[4096];
                    while (AudioRecorder.this.running) {
                        int bytesRead = AudioRecorder.this.recorder.read(chunk, 0, chunk.length);
                        // The skip counts whole reads, so the read that crosses 26460 bytes (13230
                        // samples, 0.3 s at 44100 Hz) is dropped in full.
                        if (skipBytes > 0) {
                            skipBytes -= bytesRead;
                        } else {
                            if (bytesRead > 0) {
                                if (AudioRecorder.this.capturing) {
                                    AudioRecorder.this.buffer.write(chunk, 0, bytesRead);
                                }

                                // Samples are little-endian pairs; bytesRead - 1 keeps an odd trailing
                                // byte from being read.
                                for (int k = 0; k < bytesRead - 1; k += 2) {
                                    short s = (short) ((chunk[k] & 0xFF) | (chunk[(k + 1)] & 0xFF) << 8);

                                    // When feedSample reports a finished frame, the frame is taken
                                    // and passed on before the next sample is fed.
                                    if (AudioRecorder.this.detector.feedSample(s)) {
                                        AudioRecorder.this.sink.resumeResend();
                                        byte[] frame = AudioRecorder.this.detector.takeFrame();
                                        AudioRecorder.this.sink.onDataReceived(frame);
                                    }
                                    if (AudioRecorder.this.detector.isReceiving()) {
                                        AudioRecorder.this.sink.pauseResend();
                                    }
                                }
                            }
                        }
                    }
                }
            });
            this.thread.start();
        }
    }

    @Override
    protected final void stop() {
        // Clearing running ends the read loop once its current read returns. join waits for that
        // while the lock is held, and only then is the recorder stopped and released, so no read
        // runs on a released AudioRecord.
        synchronized (lock) {
            this.running = false;
            if (this.thread != null) {
                try {
                    this.thread.join();
                } catch (InterruptedException e) {
                }
            }

            if (this.recorder != null) {
                try {
                    this.recorder.stop();
                } catch (Exception e) {
                }
                this.recorder.release();
                this.recorder = null;
            }
        }
    }

    /**
     * Replaces the detector with a new one in SILENCE mode built from the current AudioSettings,
     * dropping the old detector and its state.
     */
    protected final void resetDetector() {
        this.detector = new ToneDetector(DetectionMode.SILENCE, AudioSettings.receiveSamplesPerSymbol, 44100, AudioSettings.receiveRate, null, AudioSettings.receiveThreshold);
    }

    protected final void startCapture()
    {
        this.buffer.reset();
        this.capturing = true;
    }

    /**
     * Ends capturing and turns the buffered little-endian byte pairs into samples, so bytes 0x34,
     * 0x12 give 0x1234; the buffer is emptied for the next capture.
     */
    protected final short[] takeSamples() {
        this.capturing = false;

        byte[] bytes = this.buffer.toByteArray();
        this.buffer.reset();
        short[] s = new short[bytes.length / 2];

        for (int i = 0; i < bytes.length; i += 2)
            s[(i / 2)] = ((short) ((bytes[i] & 0xFF) | (bytes[(i + 1)] & 0xFF) << 8));


        return s;
    }

    static {
        bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 50;
    }
}
