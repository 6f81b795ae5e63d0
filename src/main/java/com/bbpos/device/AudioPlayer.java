package com.bbpos.device;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.bbpos.device.BBDeviceController.ErrorCode;

final class AudioPlayer extends DataWriter
{
	static final Object lock = new Object();
	/**
	 * The single live track; each write stops and releases it under the lock before building the
	 * next, so a newer tone sequence cuts off an older one.
	 */
	AudioTrack track;
	/**
	 * When set, the next write raises the target volume four steps, capped at the stream maximum.
	 */
	boolean boosted;
	BBDeviceController device;
	Channel sink;

	protected AudioPlayer (BBDeviceController device, Channel sink) {
		this.device = device;
		this.sink = sink;
	}

	protected final void toggleBoost() {
		boosted = !boosted;
	}

	@Override
	final protected void write(final byte[] buffer) {
		// write returns at once; generation and playback run on a new thread, and the static lock
		// serialises the volume and playback section across every instance.
		new Thread(new java.lang.Runnable() {
			@Override
			public final void run() {
				int low = AudioConfig.toneLow;
				int high = AudioConfig.toneHigh;
				// Uses AudioConfig.outputRate when the sink is ready, otherwise 3000.
				double rate = sink.ready ? AudioConfig.outputRate : 3e3;
				if (rate == 11025) {
					low = (int)Math.ceil(low * 3.675);
					high = (int)Math.ceil(high * 3.675);
				}
				byte[] tones = ToneGenerator.generate(buffer, rate, false, low, high, AudioConfig.gain);

				// Playback time in ms plus a 30 ms margin; the track plays 44100 Hz stereo 8-bit
				// frames, so 88200 bytes is one second, e.g. 8820 bytes gives 100 + 30 = 130.
				int delay = (int) Math.ceil(1e3*tones.length/88200) + 30;
				sink.setDelay(delay);

				synchronized (lock) {
					AudioManager audioManager = (AudioManager)device.getContext().getSystemService(Context.AUDIO_SERVICE);
					int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					// E.g. a maximum of 15 and an offset of 3 give 12; boosted gives min(15, 16) =
					// 15.
					int volume = streamMaxVolume - AudioConfig.volumeOffset;
					if (boosted) volume = Math.min(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume + 4);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
					// If the system did not apply the volume, a warning is reported and the
					// setting is retried with flag 1 (FLAG_SHOW_UI).
					if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != volume) {
						device.notifyError(ErrorCode.VOLUME_WARNING_NOT_ACCEPTED);
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 1);
					}

					if (track != null) {
						try {
							track.stop();
							track.release();
							track = null;
						} catch (Exception ex) {
						}
					}
					// MODE_STATIC needs the whole tone array written before play, so the buffer
					// must hold all of it.
					int bufferSize = Math.max(AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT), tones.length);
					track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, bufferSize, AudioTrack.MODE_STATIC);
					track.setStereoVolume(1, 1);
					track.write(tones, 0, tones.length);
					track.play();
					// Sleeping while holding the lock stops the next write from cutting this track
					// off before it has played.
					try {
						Thread.sleep(delay);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
		}).start();
	}
}
