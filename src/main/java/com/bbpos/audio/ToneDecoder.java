package com.bbpos.audio;

/**
 * Reads the reader's two-phase signal back into frames, one sample at a time: the time between
 * level changes tells a whole 0 bit from the halves of a 1 bit. Lead-in 0 bits are skipped until
 * the start 1 bit; a silence of six bit times ends the frame.
 */
final class ToneDecoder {
	private final FrameDecoder frames;
	private final int threshold;
	private int lastSign = 0;
	private int sinceChange = 0;
	private int quiet = 0;
	private boolean halfSeen = false;

	/**
	 * The unused argument is ignored. toneOffset raises or lowers the level a sample must reach to
	 * count as signal.
	 */
	ToneDecoder(DecodeMode mode, int bitRate, int sampleRate, int toneOffset, Object unused, ToneSpec[] tones) {
		frames = new FrameDecoder(mode, bitRate, sampleRate, tones);
		// Samples with a magnitude below 600 + toneOffset are quiet: with offset 0, 599 is quiet
		// and 600 is signal.
		threshold = 600 + toneOffset;
	}

	/** @return true when a whole frame waits in getFrame() */
	boolean feed(short sample) {
		// Quiet samples are not counted into sinceChange, so an interval is measured in loud
		// samples only.
		if (Math.abs(sample) < threshold) {
			quiet++;
			// Going idle drops any half bit and the last sign, so the next loud sample starts a
			// fresh preamble.
			if (quiet > frames.getSixBitSamples() && frames.getState() != FrameState.IDLE) {
				frames.setState(FrameState.IDLE);
				halfSeen = false;
				lastSign = 0;
			}
			// Still reports a frame that completed earlier.
			return frames.isFrameReady();
		}
		quiet = 0;
		int sign = sample > 0 ? 1 : -1;
		if (frames.getState() == FrameState.IDLE) {
			frames.setState(FrameState.PREAMBLE);
			// Taking the current sign means the first loud sample is not counted as a level
			// change.
			lastSign = sign;
			sinceChange = 0;
			halfSeen = false;
		}
		sinceChange++;
		if (sign != lastSign) {
			lastSign = sign;
			int interval = sinceChange;
			sinceChange = 0;
			// With ByteUtil's signal at 20 samples per bit, a 0 bit gives an interval near 20 and
			// each half of a 1 near 10. Two short intervals in a row make one 1 bit.
			if (interval < frames.getThreeQuarterSamples()) {
				if (halfSeen) {
					halfSeen = false;
					bit((byte) 1);
				} else {
					halfSeen = true;
				}
			} else {
				halfSeen = false;
				bit((byte) 0);
			}
		}
		return frames.isFrameReady();
	}

	private void bit(byte value) {
		if (frames.getState() == FrameState.PREAMBLE) {
			// Lead-in 0 bits are ignored. The start 1 bit switches to data and is not itself
			// stored.
			if (value == 1) {
				frames.setState(FrameState.DATA);
			}
		} else if (frames.getState() == FrameState.DATA) {
			frames.feedBit(value);
		}
	}

	byte[] getFrame() {
		// Returns null when no whole frame is waiting.
		return frames.isFrameReady() ? frames.takeFrame() : null;
	}
}
