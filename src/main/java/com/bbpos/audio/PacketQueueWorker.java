package com.bbpos.audio;

import com.bbpos.audio.AudioSession.ErrorCode;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Background worker thread that drains the outbound packet queue and
 * writes encoded packet bytes to the AudioTrack sink.
 * <p>
 * Each packet is dequeued from the {@code pendingPackets} list, its byte
 * representation is built, and the volume is set before writing to the
 * AudioTrack. There are two paths:
 * <ul>
 *   <li><b>Static mode</b> ({@code Config.useAudioTrack} not set): a new
 *       track sized for the packet is created, written and played, and
 *       the thread sleeps for the playback duration
 *       (bytes * 1000 / 88200, rounded up, plus 30 ms).</li>
 *   <li><b>Streaming mode</b>: the byte array is written to the existing
 *       track with no pause.</li>
 * </ul>
 * </p>
 *
 * @see AudioSender#enqueue(Packet)
 */
final class PacketQueueWorker extends Thread {

    private AudioSender owner;
    boolean stopped;

    PacketQueueWorker(AudioSender sender) {
        super();
        this.stopped = false;
        this.owner = sender;
    }

    @Override
    public final void run() {
        AudioManager audioProvider;
        Packet currentPacket;
        byte[] packetBytes;
        int prevAudioVolume;
        while(!this.stopped) {
            synchronized(this.owner.queueLock) {
                while(!this.stopped && this.owner.pendingPackets.size() <= 0) {
                    try {
                        this.owner.queueLock.wait();
                    }
                    catch(InterruptedException exception) {
                    }
                }
            }

            if(this.stopped) {
                break;
            }

            currentPacket = ((Packet)this.owner.pendingPackets.remove(0));
            if(this.owner.timeoutThread != null) {
                this.owner.timeoutThread.cancelled = true;
                this.owner.timeoutThread = null;
            }

            if((currentPacket instanceof Command)) {
                this.owner.currentPacket = ((Command)currentPacket);
            }

            packetBytes = currentPacket.toBytes();
            synchronized(this.owner.volumeLock) {
                // create audio manager context
                audioProvider = ((AudioManager)(this.owner).context.getSystemService(Context.AUDIO_SERVICE));
                prevAudioVolume = audioProvider.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - Config.volumeOffset;
                if(this.owner.volumeBoost) {
                    prevAudioVolume = Math.min(audioProvider.getStreamMaxVolume(AudioManager.STREAM_MUSIC), prevAudioVolume + 4);
                }

                audioProvider.setStreamVolume(AudioManager.STREAM_MUSIC, prevAudioVolume, 0);
                if(audioProvider.getStreamVolume(AudioManager.STREAM_MUSIC) != prevAudioVolume) {
                    this.owner.listener.postErrorEvent(ErrorCode.VOLUME_WARNING_NOT_ACCEPTED);
                    audioProvider.setStreamVolume(AudioManager.STREAM_MUSIC, prevAudioVolume, AudioManager.FLAG_SHOW_UI);
                }

                if(!Config.useAudioTrack) {
                    if(this.owner.audioTrack != null) {
                        try {
                            this.owner.audioTrack.stop();
                            this.owner.audioTrack.release();
                            this.owner.audioTrack = null;
                        }
                        catch(Exception exception) {
                        }
                    }

                    int bufferSize = Math.max(AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT), packetBytes.length);
                    this.owner.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, bufferSize, AudioTrack.MODE_STATIC);
                    this.owner.audioTrack.setStereoVolume(1f, 1f);
                    this.owner.audioTrack.write(packetBytes, 0, packetBytes.length);
                    this.owner.audioTrack.play();
                    try {
                        Thread.sleep((int) Math.ceil(1000.0 * packetBytes.length / 88200.0) + 30);
                    }
                    catch(InterruptedException exception) {
                        exception.printStackTrace();
                    }
                }
                else {
                    try {
                        this.owner.audioTrack.write(packetBytes, 0, packetBytes.length);
                    }
                    catch(Exception exception) {
                    }
                }
            }

            if(this.owner.currentPacket != null && (this.owner.currentPacket instanceof Command)) {
                this.owner.sendPacket(this.owner.currentPacket);
            }
        }
    }
}
