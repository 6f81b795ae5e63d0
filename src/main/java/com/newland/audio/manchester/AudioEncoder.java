package com.newland.audio.manchester;

/**
 * Turns frame bytes into audio samples for the headset jack.
 */
public interface AudioEncoder {
	/** Samples needed for the buffer, lead-in included. */
	int sampleCount(byte[] buffer);

	/** Writes the samples at offset; returns the offset after them. */
	int encode(byte[] buffer, byte[] audioBuffer, int offset, boolean phase);
}
