package com.bbpos.audio;

import com.bbpos.audio.AudioSession.ErrorCode;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manages outbound audio packet transmission via AudioTrack.
 * <p>
 * Packets are queued and sent one at a time by a {@link PacketQueueWorker}.
 * After a command is sent, a {@link SendTimeoutThread} resends it if no
 * response clears it in time.
 * </p>
 * <p>
 * Key responsibilities:
 * <ul>
 *   <li>Maintaining a pending packet queue ({@code pendingPackets})</li>
 *   <li>Tracking the current outgoing command for response matching</li>
 *   <li>Retry logic: retries a failed command up to 4 times before
 *       posting a CRC error</li>
 *   <li>AudioTrack lifecycle: stops and releases any prior track and
 *       creates a new streaming track</li>
 *   <li>Cancelling timeout/retry when a response arrives</li>
 * </ul>
 * </p>
 *
 * @see SendTimeoutThread
 * @see PacketQueueWorker
 * @see Command
 */
final class AudioSender {
    protected static final byte[] ID_BYTES = { (byte)0x64, (byte)0x64, (byte)0x69, (byte)0x6e, (byte)0x67, 0x00 };
    protected static final byte[] ACK_BYTES = { (byte)0xc4, (byte)0x4b, (byte)0x86, (byte)0x6e };
    private PacketQueueWorker queueWorker; // worker that sends queued packets
    List pendingPackets;
    boolean volumeBoost; // boolean value of volume is boosted
    Command currentPacket; // current send command
    SendTimeoutThread timeoutThread; // timeout thread
    boolean ackPending; // pending acknowledge
    final Object volumeLock = new Object();
    final Object queueLock = new Object();
    Context context; // application context
    EmvSwipeController2 listener; // swipe controller class pointer
    AudioTrack audioTrack; // audio track player instance
    int retryCount; // retry count

    /**
     * Constructs an AudioSender, copying the listener/context references
     * and initializing the AudioTrack sink.
     * <p>
     * When {@code Config.useAudioTrack} is set, the track is configured at
     * 44100 Hz, stereo, 8-bit PCM, STREAM_MUSIC stream type, in streaming
     * mode. If a track already exists, it is stopped and released before
     * creating the new one.
     * </p>
     *
     * @param controller the swipe controller that owns this sender
     * @param context the application context for AudioManager access
     */
    protected AudioSender(EmvSwipeController2 controller, Context context) {
        pendingPackets = Collections.synchronizedList(new ArrayList());
        ackPending = false;
        volumeBoost = false;
        listener = controller;
        this.context = context;
        if (Config.useAudioTrack) {
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                    audioTrack.release();
                } catch (Exception exception) {
                }
            }

            int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, minBufferSize, AudioTrack.MODE_STREAM);
            audioTrack.setStereoVolume(1.0f, 1.0f);
            audioTrack.play();
        }
    }

    // start the timeout thread for a sent command
    void sendPacket(Command command) {
        if (timeoutThread != null) {
            timeoutThread.cancelled = true;
            timeoutThread = null;
        }

        Command ackPacket = (Command)command.copy();
        if (ackPacket.getCommand() != 80)
            ackPacket.setSubcommand((byte)1);

        timeoutThread = new SendTimeoutThread(this, ackPacket);
        timeoutThread.start();
    }

    protected final void restartAudioTrack() {
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            } catch (Exception exception) {
            }
        }

        if (Config.useAudioTrack) {
            int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, minBufferSize, AudioTrack.MODE_STREAM);
            audioTrack.setStereoVolume(1.0f, 1.0f);
            audioTrack.play();
        }
    }

    protected final void handleResponse(StatusPacket packet) {
        if (currentPacket != null && ((packet.getCommand() == currentPacket.getCommand()) || ((packet.getCommand() == -122) && (currentPacket.getCommand() == -121))) || packet.getSubcommand() == -15) {
            clearCurrent();
        }
    }

    protected final boolean enqueue(Packet packet) {
        if (currentPacket == null || !(packet instanceof Command)) {

            if (packet instanceof Command) {
                this.ackPending = false;
            }

            // push packet to array
            this.retryCount = 0;

            this.pendingPackets.add(packet);

            // let queue worker process packet from queue
            synchronized (this.queueLock) {
                this.queueLock.notify();
            }

            return true;
        }

        return false;
    }

    protected final byte getCurrentCommand() {
        return this.currentPacket != null ? this.currentPacket.getCommand() : (byte) 0xff;
    }

    protected final void clearCurrent() {
        this.currentPacket = null;
        if (this.timeoutThread != null) {
            this.timeoutThread.cancelled = true;
            this.timeoutThread = null;
        }
    }

    // retry audio command
    protected final void retryCurrent() {
        if (this.currentPacket != null) {
            // cancel waiting timeout thread
            if (this.timeoutThread != null) {
                this.timeoutThread.cancelled = true;
                this.timeoutThread = null;
            }

            Command senderPacket = this.currentPacket;
            this.clearCurrent();
            if (this.retryCount >= 4) {
                this.listener.postErrorEvent(ErrorCode.CRC_ERROR);
            }
            else {
                ++this.retryCount;
                this.pendingPackets.add(senderPacket);

                // let queue worker process packet from queue
                synchronized (this.queueLock) {
                    this.queueLock.notify();
                }
            }
        }
    }

    protected final void start() {
        this.stop();
        this.queueWorker = new PacketQueueWorker(this);
        this.queueWorker.start();

        if (Config.useAudioTrack) {
            if (this.audioTrack != null) {
                try {
                    this.audioTrack.stop();
                    this.audioTrack.release();
                }
                catch(Exception exception) {
                }
            }

            int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT);
            this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, minBufferSize, AudioTrack.MODE_STREAM);
            this.audioTrack.setStereoVolume(1f, 1f);
            this.audioTrack.play();
        }

        if (this.currentPacket != null) {
            this.sendPacket(this.currentPacket);
        }
    }

    protected final void stop() {
        if (this.queueWorker != null) {

            this.queueWorker.stopped = true;

            // let queue worker process packet from queue
            synchronized (this.queueLock) {
                this.queueLock.notify();
            }

            this.queueWorker = null;
        }

        this.clearCurrent();
    }

    protected final void toggleVolumeBoost() {
        this.volumeBoost = !this.volumeBoost;
    }

    /**
     * The reader has taken the current packet and will answer it later, so the timeout waits for
     * that answer instead of sending the packet again.
     */
    protected final void acknowledge() {
        this.ackPending = true;
    }
}
