/*
 * Checks that a FrameDecoder in LENGTH mode, fed a seven-byte frame bit by bit, reports the frame
 * ready and returns exactly those bytes.
 */
package com.bbpos.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FrameDecoderTest {

	@Test
	public void aLengthModeFrameEndsAtTheLengthInItsHeader() {
		byte[] frame = { 0x00, 0x01, 0x00, 0x02, 0x11, 0x22, 0x33 };
		FrameDecoder decoder = new FrameDecoder(DecodeMode.LENGTH, 2205, 44100, new ToneSpec[] { new ToneSpec(2205, 0) });
		// Steps through PREAMBLE into DATA so the bits that follow are taken as frame content.
		decoder.setState(FrameState.PREAMBLE);
		decoder.setState(FrameState.DATA);
		for (byte b : frame) {
			// Bits go in most significant first, eight calls per byte.
			for (int bit = 7; bit >= 0; bit--) {
				decoder.feedBit((byte) ((b >> bit) & 1));
			}
		}
		assertTrue(decoder.isFrameReady());
		assertArrayEquals(frame, decoder.takeFrame());
	}
}
