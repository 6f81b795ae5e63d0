/*
 * Turns microphone audio into checked frames and hands them to the listener. startRecording opens
 * an AudioRecord while holding a class-wide lock and then starts a reader thread. That thread
 * turns the bytes it reads into 16-bit samples and passes each one to the ToneDecoder. Each
 * finished frame has its layout and checksum checked, is logged through AudioSessionLog and the
 * listener, and is then sent on as a StatusPacket or a Command. The recording flag is the only
 * link between the threads: stopRecording clears it and waits for the reader before the
 * AudioRecord is released.
 */
package com.bbpos.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.bbpos.audio.AudioSession.ErrorCode;
import com.bbpos.device.Checksum;
import com.bbpos.device.HexUtil;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * Captures and decodes inbound audio from the microphone via AudioRecord.
 * <p>
 * A background reader thread continuously reads audio data from the
 * AudioRecord input, interpreting the byte buffer as 16-bit PCM shorts,
 * and feeds each sample into a ToneDecoder instance. When the decoder has
 * assembled a complete frame, the frame is CRC-validated, logged, and
 * dispatched as either a response packet or a device command.
 * </p>
 * <p>
 * The first 26460 bytes read are skipped to avoid decoding noise at
 * stream start.
 * </p>
 *
 * @see ToneDecoder
 * @see Packet
 */
final class AudioCapture {
    /**
     * Fills up for as long as paused is true and is never cleared in this class, so it keeps
     * growing until another class resets it.
     */
    ByteArrayOutputStream rawStream;
    ToneDecoder decoder; // tone decoder instance
    private Thread readerThread; // background thread to read data from recorder
    AudioRecord recorder; // audioRecord instance
    boolean recording; // whether recording is active
    /**
     * Counts bytes still to be thrown away at stream start, not samples, because it is reduced by
     * the byte count of each read.
     */
    int silenceSamples; // silence samples
    private boolean paused; // when set, captured audio is also copied to rawStream
    /**
     * Fifty times the platform minimum for 44100 Hz mono 16-bit input; this is passed to
     * AudioRecord as its internal buffer size, while the reader thread reads in 4096-byte chunks.
     */
    private static final int bufferSize = (50 * AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)); // dynamic buffer size
    private static final Object recordLock = new Object(); // object lock for recording stuff
    /**
     * Set only by the reader thread when a failed frame starts with one of two fixed hex prefixes;
     * nothing in this class clears it.
     */
    protected boolean commError; // boolean field checks if there is communication error
    EmvSwipeController2 listener; // pointer for emv swipe controller 2 class
    /**
     * Counts failed frames in a row; any good frame sets it back to zero.
     */
    protected int errorCount; // error tolerance counter
    protected static final byte[] CODE_BYTES = { (byte)0x56, (byte)0x69, (byte)0xb5, (byte)0x87 };

    /**
     * Constructs an AudioCapture instance, initialises the fields,
     * and creates the ToneDecoder.
     *
     * @param controller the swipe controller that owns this capture
     */
    protected AudioCapture(EmvSwipeController2 controller) {
        rawStream = new ByteArrayOutputStream();
        errorCount = 0;
        paused = false;
        recording = false;
        listener = controller;
        this.initDecoder();
    }

    /**
     * Creates a new ToneDecoder instance with SILENCE mode, the configured
     * bit rate, 44100 Hz, tone offset, and the configured data tones.
     */
    protected final void initDecoder() {
        decoder = new ToneDecoder(DecodeMode.SILENCE, Config.bitRate, 44100, Config.toneOffset, null, Config.tones);
    }

    /**
     * Returns whether the microphone is actively recording.
     *
     * @return {@code true} if audio capture is in progress
     */
    protected final boolean isRecording() {
        return this.recording;
    }

    /**
     * Starts audio capture from the microphone.
     * <p>
     * Uses AudioRecord in 16-bit mono PCM format at 44100 Hz with
     * the buffer size computed from the device minimum.
     * <p>
     * The background reader thread continuously reads bytes from the
     * AudioRecord, converting each pair of bytes to a 16-bit signed short,
     * feeding it into the ToneDecoder, and logging and dispatching
     * completed frames. The first 26460 bytes are skipped.
     */
    protected final void startRecording() {
        // The lock is static, so every instance shares it, and startRecording and stopRecording on
        // different instances also block each other.
        synchronized (recordLock) {
            if (recording)
                return;

            recording = true;
            recorder = new AudioRecord(Config.audioSource, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            // State 0 is AudioRecord.STATE_UNINITIALIZED; the recorder gets one more chance after
            // a 200 ms wait before it is given up.
            if (recorder.getState() == 0) {
                try {
                    Thread.sleep(200);
                }
                catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
            }

            // Releasing the recorder and clearing recording here lets a later call try again
            // instead of returning early because the flag is still set.
            if (recorder.getState() == 0) {
                recorder.release();
                recorder = null;
                recording = false;
                throw new IllegalStateException("startRecording() called on an uninitialized AudioRecord.");
            }

            recorder.startRecording();
        }

        // The thread is started outside the lock, so stopRecording can take the lock and clear
        // recording while the thread is still starting.
        readerThread = new Thread(new Runnable() {
            public final void run() {
                byte[] buffer = new byte[4096];
                // Reset on every start, so each new session drops its leading audio again.
                silenceSamples = 26460;

                while (recording) {

                    // read buffer
                    int bufferSize = recorder.read(buffer, 0, buffer.length);

                    // Whole reads are skipped until the count is used up, so the read that takes
                    // it past zero is thrown away in full. For example, after 26460 bytes have
                    // gone in 4096-byte reads, the seventh read ends the skip and the eighth is
                    // the first one decoded.
                    if (silenceSamples > 0) {
                        silenceSamples -= bufferSize;
                    }
                    else if (bufferSize > 0) {
                        if (paused) {
                            rawStream.write(buffer, 0, bufferSize);
                        }

                        // The bound bufferSize - 1 keeps index + 1 inside the data read, so an odd
                        // trailing byte is dropped. Byte pairs are little-endian: 0x34 then 0x12
                        // give the sample 0x1234.
                        for (int index = 0; index < bufferSize - 1; index += 2) {
                            short sample = (short)((buffer[index] & 0xff) | ((buffer[index + 1] & 0xff) << 8));
                            byte[] rawFrame = null;

                            // feed returns true once a full frame has been put together; only then
                            // is getFrame called, so rawFrame is null for most samples.
                            if (decoder.feed(sample) == true)
                                rawFrame = decoder.getFrame();

                            if (rawFrame != null) {
                                byte[] validData;
                                DecodeResult decodeResult;

                                // Four bytes is the smallest frame that can hold a header or a
                                // status packet; anything shorter goes straight to
                                // LENGTH_INCORRECT.
                                if (rawFrame.length >= 4) {

                                    // A status frame is exactly three bytes plus a checksum in
                                    // byte 3; any bytes after the fourth are dropped from
                                    // validData.
                                    if (rawFrame[0] == (byte)0xf1) {
                                        // Status packet
                                        byte[] checkStatus = new byte[3];
                                        System.arraycopy(rawFrame, 0, checkStatus, 0, checkStatus.length);

                                        if (Checksum.compute(checkStatus) == rawFrame[checkStatus.length]) {
                                            decodeResult = DecodeResult.SUCCESS;
                                            validData = new byte[4];
                                            System.arraycopy(rawFrame, 0, validData, 0, 4);
                                        }
                                        else {
                                            decodeResult = DecodeResult.CRC_ERROR;
                                            validData = rawFrame;
                                        }

                                    }
                                    else {

                                        if (rawFrame.length >= 5) {
                                            // Command packet
                                            int packetLength = ((rawFrame[2] & 0xff) << 8) | (rawFrame[3] & 0xff);

                                            if (rawFrame.length >= packetLength + 5) {
                                                // Valid packet
                                                byte[] sumBytes = new byte[packetLength + 4];
                                                System.arraycopy(rawFrame, 0, sumBytes, 0, sumBytes.length);

                                                if (Checksum.compute(sumBytes) == rawFrame[sumBytes.length]) {
                                                    decodeResult = DecodeResult.SUCCESS;
                                                    validData = new byte[packetLength + 5];
                                                    System.arraycopy(rawFrame, 0, validData, 0, validData.length);
                                                }
                                                else {
                                                    decodeResult = DecodeResult.CRC_ERROR;
                                                    validData = rawFrame;
                                                }

                                            }
                                            else if (rawFrame[0] == (byte)0x51 && (rawFrame[1] & (byte)0x80) != 0) {
                                                packetLength -= 1;

                                                if (rawFrame.length >= packetLength + 5) {
                                                    // Valid packet
                                                    byte[] sumBytes = new byte[packetLength + 4];
                                                    System.arraycopy(rawFrame, 0, sumBytes, 0, sumBytes.length);

                                                    if (Checksum.compute(sumBytes) == rawFrame[sumBytes.length]) {
                                                        decodeResult = DecodeResult.SUCCESS;
                                                        validData = new byte[packetLength + 5];
                                                        System.arraycopy(rawFrame, 0, validData, 0, validData.length);
                                                    }
                                                    else {
                                                        decodeResult = DecodeResult.LENGTH_INCORRECT;
                                                        validData = rawFrame;
                                                    }

                                                }
                                                else {
                                                    decodeResult = DecodeResult.LENGTH_INCORRECT;
                                                    validData = rawFrame;
                                                }

                                            }
                                            else {
                                                decodeResult = DecodeResult.LENGTH_INCORRECT;
                                                validData = rawFrame;
                                            }

                                        }
                                        else {
                                            decodeResult = DecodeResult.LENGTH_INCORRECT;
                                            validData = rawFrame;
                                        }

                                    }

                                }
                                else {
                                    decodeResult = DecodeResult.LENGTH_INCORRECT;
                                    validData = rawFrame;
                                }

                                // On failure validData is the whole raw frame, so the log shows
                                // every byte received.
                                String debugMessage = "in: " + HexUtil.toHex(validData);

                                if (decodeResult == DecodeResult.SUCCESS) {
                                    debugMessage += " (CRC Success)";
                                }
                                else {
                                    // The check runs on the lower-cased hex string, so it works
                                    // whether HexUtil gives upper- or lower-case digits; it only
                                    // applies to frames that did not decode.
                                    if (debugMessage.toLowerCase(Locale.ENGLISH).startsWith("in: 4b0000fe") || debugMessage.toLowerCase(Locale.ENGLISH).startsWith("in: 0212")) {
                                        commError = true;
                                    }

                                    if (decodeResult == DecodeResult.CRC_ERROR) {
                                        debugMessage += " (CRC Error)";
                                    }
                                    else if (decodeResult == DecodeResult.LENGTH_INCORRECT) {
                                        debugMessage += " (Length Incorrect)";
                                    }
                                }

                                AudioSessionLog.log(debugMessage);
                                // Every frame, good or bad, goes to the listener as text before it
                                // is dispatched.
                                listener.postFinishTextEvent(debugMessage);

                                if (decodeResult == DecodeResult.SUCCESS) {
                                    errorCount = 0;
                                    // Byte 0 tells the two packet types apart in the same way as
                                    // the checks above, so a good 0xf1 frame here is always the
                                    // 4-byte status form.
                                    if (validData[0] == (byte)0xf1) {
                                        listener.handleResponse(new StatusPacket(validData[1], validData[2]));
                                    }
                                    else {
                                        try {
                                            // The payload size is read again from the length
                                            // field, not from validData.length. Any exception
                                            // while building or dispatching the command is
                                            // dropped, so the reader loop keeps running.
                                            byte[] callbackBytes = new byte[((validData[2] & 0xff) << 8) | (validData[3] & 0xff)];
                                            System.arraycopy(validData, 4, callbackBytes, 0, callbackBytes.length);
                                            listener.dispatchCommand(new Command(validData[0], validData[1], callbackBytes));
                                        }
                                        catch (Exception exception) {
                                        }

                                    }

                                }
                                else {
                                    errorCount++;

                                    // The check is == 3, not >= 3, so COMM_ERROR is posted once
                                    // when the third failure in a row arrives. Later failures add
                                    // to the count without posting until a good frame sets it back
                                    // to zero.
                                    if (errorCount == 3) {
                                        listener.postErrorEvent(ErrorCode.COMM_ERROR);
                                    }

                                }

                            }

                        }

                    }

                }

            }

        });
        readerThread.start();
    }

    /**
     * Stops audio capture and releases the AudioRecord.
     */
    protected final void stopRecording() {
        // Holding the lock during the join means a startRecording call waits until the old reader
        // thread has finished.
        synchronized (recordLock) {
            recording = false;
            if (readerThread != null) {
                try {
                    // The reader stops only after its current read returns, so the join makes sure
                    // it is no longer using recorder when that recorder is released below.
                    readerThread.join();
                }
                catch (InterruptedException exception) {
                }

            }

            if (recorder != null) {
                try {
                    // A failure to stop is ignored so that release still runs and the field is
                    // cleared.
                    recorder.stop();
                }
                catch (Exception exception) {
                }

                recorder.release();
                recorder = null;
            }

        }

    }
}
