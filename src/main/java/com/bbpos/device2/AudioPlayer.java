/*
 * Plays outgoing bytes as sound. write encodes the data with AudioEncoder and passes the expected
 * play time to the PacketChannel as its resend delay. It then sets the music-stream volume,
 * replaces any earlier AudioTrack with a static one holding the whole encoding, plays it and
 * sleeps until it should be done. The static lock makes writes from every instance run one after
 * another.
 */
package com.bbpos.device2;

import com.bbpos.device2.DeviceController.ErrorCode;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

final class AudioPlayer extends ByteSink {
    private AudioTrack track;
    private DeviceController host;
    private PacketChannel listener;
    /**
     * Flipped by toggleBoost; when set, write raises the level by four steps, capped at the stream
     * maximum.
     */
    private boolean boostEnabled;
    private static final Object lock = new Object();

    protected AudioPlayer(DeviceController host, PacketChannel listener) {
        this.host = host;
        this.listener = listener;
    }

    protected final void toggleBoost() {
        this.boostEnabled = (!this.boostEnabled);
    }

    @Override
    protected final void write(byte[] data) {
        int preamble = AudioSettings.transmitPreamble;
        int postamble = AudioSettings.transmitPostamble;
        // At a transmit rate of 11025 both counts are scaled by 3.675 and rounded up, so 10
        // becomes 37.
        if (AudioSettings.transmitRate == 11025.0D) {
            preamble = (int) Math.ceil(preamble * 3.675D);
            postamble = (int) Math.ceil(postamble * 3.675D);
        }

        byte[] samples = AudioEncoder.encode(data, AudioSettings.transmitRate, false, preamble, postamble, AudioSettings.transmitMode);

        // 88200 bytes a second is 44100 Hz times two 8-bit channels, so 8820 bytes give 100 ms,
        // plus a 30 ms margin for 130.
        int playTime = (int) Math.ceil(1000.0D * samples.length / 88200.0D) + 30;
        this.listener.setResendDelay(playTime);

        synchronized (lock) {
            AudioManager audioManager = (AudioManager) this.host.getContext().getSystemService(Context.AUDIO_SERVICE);
            // The level is volumeOffset steps below the stream maximum.
            int volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioSettings.volumeOffset;
            if (this.boostEnabled) {
                volume = Math.min(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume + 4);
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

            // The system may refuse or clamp the level, so it is read back; a mismatch is reported
            // and playback still goes on.
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != volume) {
                this.host.notifyError(ErrorCode.VOLUME_WARNING_NOT_ACCEPTED);
            }

            if (this.track != null) {
                try {
                    this.track.stop();
                    this.track.release();
                    this.track = null;
                } catch (Exception e) {
                }
            }
            int bufferSize = Math.max(AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT), samples.length);
            this.track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, bufferSize, AudioTrack.MODE_STATIC);
            this.track.setStereoVolume(1.0F, 1.0F);
            this.track.write(samples, 0, samples.length);
            this.track.play();
            // Sleeping inside the lock makes write return only after the estimated play time and
            // holds off the next write until then.
            try {
                Thread.sleep(playTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
