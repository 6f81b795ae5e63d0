package com.bbpos.device2;

/**
 * Reads the reader's two-phase signal into frames, one sample at a time, through a BitDecoder:
 * the time between level changes tells a whole 0 bit from the halves of a 1 bit. Lead-in 0 bits
 * are skipped until the 1 start bit; six bit times of silence end the frame.
 */
final class ToneDetector {
	private final BitDecoder bits;
	private final int threshold;
	private int lastSign = 0;
	private int sinceChange = 0;
	private int quiet = 0;
	private boolean halfSeen = false;

	/** The decoder is given the bit rate, so its "bit period" comes out in samples. */
	ToneDetector(DetectionMode mode, int samplesPerSymbol, int sampleRate, int bitRate, Holder[] tones, int threshold) {
		this.bits = new BitDecoder(mode, bitRate, sampleRate, tones);
		this.threshold = threshold;
	}

	/** @return true when a whole frame waits in takeFrame() */
	boolean feedSample(short sample) {
		// Samples quieter than the threshold count as silence; any louder sample restarts the
		// count.
		if (Math.abs(sample) < threshold) {
			quiet++;
			// The reset happens once per pause, and only while a frame is in progress.
			if (quiet > bits.getSixBit() && bits.getPhase() != Phase.IDLE) {
				bits.setPhase(Phase.IDLE);
				halfSeen = false;
				lastSign = 0;
			}
			return bits.isComplete();
		}
		quiet = 0;
		int sign = sample > 0 ? 1 : -1;
		// The first loud sample after silence starts the lead-in and sets the reference sign, so
		// the first interval is measured from here.
		if (bits.getPhase() == Phase.IDLE) {
			bits.setPhase(Phase.PREAMBLE);
			lastSign = sign;
			sinceChange = 0;
			halfSeen = false;
		}
		sinceChange++;
		if (sign != lastSign) {
			lastSign = sign;
			int interval = sinceChange;
			sinceChange = 0;
			// At 44100 samples/s and 2205 bits/s a bit spans 20 samples: a 0 gives one change
			// after about 20, a 1 gives two changes about 10 apart.
			if (interval < bits.getThreeQuarterBit()) {
				if (halfSeen) {
					halfSeen = false;
					bit((byte) 1);
				} else {
					halfSeen = true;
				}
			} else {
				// A lone half followed by a whole interval is dropped, and only the 0 is kept.
				halfSeen = false;
				bit((byte) 0);
			}
		}
		return bits.isComplete();
	}

	private void bit(byte value) {
		// Lead-in bits are dropped until the first 1. That start bit itself is never passed to the
		// decoder.
		if (bits.getPhase() == Phase.PREAMBLE) {
			if (value == 1) {
				bits.setPhase(Phase.DATA);
			}
		} else if (bits.getPhase() == Phase.DATA) {
			bits.feedBit(value);
		}
	}

	byte[] takeFrame() {
		return bits.takeFrame();
	}

	/** True while a frame is coming in. */
	boolean isReceiving() {
		return bits.getPhase() != Phase.IDLE;
	}
}
