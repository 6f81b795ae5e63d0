/*
 * Captures 16-bit mono PCM at 44100 Hz from AudioConfig.audioSource and decodes it sample by
 * sample through a ToneEncoder, handing each completed block to the Channel sink. startReading
 * creates and starts the AudioRecord under a static lock, then spawns a thread that loops while
 * recording is true. stopReading clears that flag, joins the thread and then stops and releases
 * the recorder. The constructor builds the encoder, so one always exists before reading starts.
 * The sink is told to resume its sender when a block completes and to pause it once the encoder
 * reports it is finished.
 */
package com.bbpos.device;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.ByteArrayOutputStream;

/**
 * Records pcm data from the mic input on a background thread and feeds the samples to the tone decoder.
 * 
 */
final class MicRecorder extends com.bbpos.device.DataChannel
{

	/**
	 * The capture buffer is fifty times the platform minimum for this format.
	 */
	private static final int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 50;
	java.io.ByteArrayOutputStream pcmBuffer = new java.io.ByteArrayOutputStream();
	private boolean armed = false;
	protected boolean recording = false;
	private static final Object lock = new Object();
	AudioRecord recorder;
	private Thread recordThread;
	com.bbpos.device.ToneEncoder encoder;
	com.bbpos.device.Channel sink;

	/**
	 * @param sink  receives the decoded data blocks
	 */
	protected MicRecorder(com.bbpos.device.Channel sink) {
		this.sink = sink;
		initEncoder();
	}

	@Override
	final protected void startReading() {
		// A second start while already recording is ignored; the flag is checked before taking the
		// lock.
		if (recording)
			return;
		synchronized (lock) {
			recording = true;
			recorder = new AudioRecord(AudioConfig.audioSource, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			// An uninitialized recorder gets one 200 ms wait, but startRecording is still
			// attempted; on IllegalStateException the flag is reset and the recorder released
			// before rethrowing, so a later start can retry.
			if (recorder.getState() == android.media.AudioRecord.STATE_UNINITIALIZED) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
			}
			try {
				recorder.startRecording();
			} catch (IllegalStateException e) {
				recording = false;
				recorder.release();
				recorder = null;
				throw e;
			}
		}
		recordThread = new Thread(new java.lang.Runnable() {
			public final void run () {
				byte AudioData[] = new byte[4096];
				int nRead;
				// discard the start of the recording
				int nSkipSamples = 26460;
				while (recording) {
					nRead = recorder.read(AudioData, 0, AudioData.length);
					// The first 26460 bytes read are dropped; with full 4096-byte reads, that is
					// seven reads, since six cover only 24576.
					if (nSkipSamples > 0) {
						nSkipSamples -= nRead;
						continue;
					}
					if (nRead > 0) {
						if (armed) {
							pcmBuffer.write(AudioData, 0, nRead);
						}
						// Bytes are read as little-endian pairs, e.g. 0x34 then 0x12 gives 0x1234;
						// an odd trailing byte is skipped.
						for (int i = 0; i < nRead - 1; i += 2) {
							short data = (short) ((AudioData[i] & 0xFF) | ((AudioData[i + 1] & 0xFF) << 8));  // endian conversion: int16le -> int16
							if (encoder.process(data)) {
								sink.resumeSender();
								byte[] block = encoder.nextBlock();
								sink.onDataReceived(block);
							}
							if (encoder.isFinished()) {
								sink.pauseSender();
							}
						}
					}
				}
			}
		});
		recordThread.start();
	}

	@Override
	final protected void stopReading() {
		synchronized (lock) {
			// Clearing the flag ends the loop after its current read, and the join keeps the
			// recorder from being stopped and released while the thread still reads from it.
			recording = false;
			if (recordThread != null) {
				try {
					recordThread.join();
				} catch (InterruptedException e) {
				}
			}
			if (recorder != null) {
				try {
					// Failures from stop are ignored so that release still runs.
					recorder.stop();
				} catch(Exception e)
			{
			}
				recorder.release();
				recorder = null;
			}
		}
	}

	/**
	 *  init audio encoder
	 */
	protected final void initEncoder() {
		// Calling this again replaces the encoder with a fresh one.
		encoder = new com.bbpos.device.ToneEncoder(
				ToneEncoder.ToneMode.SILENCE,
				AudioConfig.carrierFrequency,
				44100,
				AudioConfig.sampleDuration,
				null,
				AudioConfig.threshold);
	}
}
