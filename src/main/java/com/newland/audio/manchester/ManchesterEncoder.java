/*
 * Turns a byte buffer into 8-bit audio samples for a serial tone link. encode first checks that
 * the buffer has room, using sampleCount. writeHeader then lays down 16 mark bits and the fixed
 * preamble, and encodeBytes frames each data byte as a start bit, eight data bits, parity and six
 * stop bits, after optional expansion by expandToManchester. Every bit goes through writeLevels,
 * so the arithmetic in samplesFor and leadInLength must match the number of writeLevels calls.
 */
package com.newland.audio.manchester;

public final class ManchesterEncoder implements AudioEncoder 
{
	private int sampleRate = 48000;
	private int baudRate = 4800;
	/**
	 * The field initialisers use the defaults, giving 48000 / 9600 = 5; the constructor recomputes
	 * the value from its own arguments.
	 */
	private int halfBitSamples = (sampleRate / (baudRate * 2));
	private static final Logger2 log = LogFactory.getLogger(ManchesterEncoder.class);

	private byte highLevel = (byte) 0xFF;
	private byte lowLevel = 0;
	private boolean phaseInverted = false;
	private boolean manchesterEnabled = true;

	private static final byte preamble[] = new byte[] { (byte)0xBD, (byte)0xBD, 0, 0, 0 };

	public ManchesterEncoder(final int sampleRate, final int baudRate,
			final byte highLevel, final byte lowLevel,
			final boolean phaseInverted, final boolean enableManchester) {
		super();
		this.sampleRate = sampleRate;
		this.baudRate = baudRate;
		// Integer division truncates, so 44100 Hz at 4800 baud gives 44100 / 9600 = 4 rather than
		// 4.59. A baud rate of zero throws ArithmeticException here.
		this.halfBitSamples = sampleRate / (baudRate * 2);
		this.highLevel = highLevel;
		this.lowLevel = lowLevel;
		this.phaseInverted = phaseInverted;
		this.manchesterEnabled = enableManchester;
	}

	/**
	 * Samples are bytes × 16 bit slots × 2 × halfBitSamples, doubled when Manchester expansion
	 * turns each byte into two. With halfBitSamples 5, one byte needs 160 samples, or 320 with
	 * expansion.
	 */
	private int samplesFor(final byte[] buffer, boolean useManchester) {
		return (1/*byte*/
				* (useManchester ? 2 : 1)
				* (buffer.length)
				* (1/*start*/+ 8/*bits*/+ 1/*parity*/+ 6/*stop*/) * (2/*mark/space*/) * (halfBitSamples) );
	}

	// samples for the header: 16 mark bits followed by the preamble
	private int leadInLength() { return ((halfBitSamples*/*bits*/32) + samplesFor(preamble, false)); }

	/**
	 * Fills one bit slot of 2 × halfBitSamples samples with repeated (level1, level2) pairs and
	 * returns the next free index. Callers pass their phase as the first flag and phaseInverted as
	 * the second. The first flag sets polarity: true starts bit 0 at lowLevel. The second makes
	 * the two samples of each pair equal (true) or opposite (false). Any nonzero bit counts as 1.
	 * There is no bounds check, so only encode's size test keeps writes inside buf.
	 */
	private int writeLevels(final byte buf[], int startAt, final int bit,
			final boolean firstPhase, final boolean phase) 
	{
		byte level1, level2;
		if (firstPhase) {
			if (phase) {
				level1 = (bit == 0 ? lowLevel : highLevel);
				level2 = (bit == 0 ? lowLevel : highLevel);
			} else {
				level1 = (bit == 0 ? lowLevel : highLevel);
				level2 = (bit == 0 ? highLevel : lowLevel);
			}
		} else {
			if (phase) {
				level1 = (bit == 0 ? highLevel : lowLevel);
				level2 = (bit == 0 ? highLevel : lowLevel);
			} else {
				level1 = (bit == 0 ? highLevel : lowLevel);
				level2 = (bit == 0 ? lowLevel : highLevel);
			}
		}

		for (int i = 0; i < halfBitSamples; ++i) 
		{
			buf[startAt++] = level1;
			buf[startAt++] = level2;
		}
		return (startAt);
	}

	private int writeHeader(final byte buf[], final int startAt,
			final boolean phase, final boolean firstPhase) 
	{
		int sampleIndex = startAt;
		
		for (int i = 0; i < 16 ; ++i) 
		{
			sampleIndex = writeLevels(buf, sampleIndex, 1, phase, firstPhase);
		}
		// The preamble is framed like data but is never Manchester-expanded, which matches
		// samplesFor(preamble, false) in leadInLength.
		return (encodeBytes(preamble, buf, sampleIndex, phase, firstPhase, false));
	}

	private int encodeBytes(byte[] buf, final byte audioBuffer[],
			int currentOffset, final boolean phase, final boolean firstPhase,
			final boolean convertToManchester) {
		if(convertToManchester)
			buf = expandToManchester(buf);

		// Within each byte, bits go out least significant first as mask walks 1, 2, 4 … 128.
		for (int i = 0; i < buf.length; i++) {
			int offset = currentOffset;

			// start bit
			currentOffset = writeLevels(audioBuffer, offset, 0, phase,
					firstPhase);
			int mask = 1;
			int count = 0;
			for (int j = 0; j < 8; j++) {
				// k holds the masked value (for example 0x20), not 0 or 1; writeLevels only tests
				// it against zero.
				int k = (buf[i] & mask);
				if (k != 0)
					++count;
				currentOffset = writeLevels(audioBuffer, currentOffset, k,
						phase, firstPhase);
				mask <<= 1;
			}
			// parity
			currentOffset = writeLevels(audioBuffer, currentOffset,
					(count % 2 ==0 ? 0 : 1), phase, firstPhase);
			// end tone
			for (int j = 0; j < 6; j++) {
				currentOffset = writeLevels(audioBuffer, currentOffset, 1,
						phase, firstPhase);
			}
		}
		return currentOffset;
	}
	
	/**
	 * Each input bit, most significant first, becomes the pair (bit, inverted bit), so one byte
	 * yields two: 0xF0 becomes 0xAA then 0x55.
	 */
	private byte[] expandToManchester(final byte buf[]) {
		final byte manchesterData[] = new byte[buf.length * 2];
		for (int i = 0; i < buf.length; i++) {
			int b = 0;
			b |= ((buf[i] & 0x80) != 0 ? 1 : 0) << 7;
			b |= ((buf[i] & 0x80) != 0 ? 0 : 1) << 6;
			b |= ((buf[i] & 0x40) != 0 ? 1 : 0) << 5;
			b |= ((buf[i] & 0x40) != 0 ? 0 : 1) << 4;
			b |= ((buf[i] & 0x20) != 0 ? 1 : 0) << 3;
			b |= ((buf[i] & 0x20) != 0 ? 0 : 1) << 2;
			b |= ((buf[i] & 0x10) != 0 ? 1 : 0) << 1;
			b |= ((buf[i] & 0x10) != 0 ? 0 : 1) << 0;
			manchesterData[i * 2] = (byte) (b & 0xff);

			b = 0;
			b |= ((buf[i] & 0x08) != 0 ? 1 : 0) << 7;
			b |= ((buf[i] & 0x08) != 0 ? 0 : 1) << 6;
			b |= ((buf[i] & 0x04) != 0 ? 1 : 0) << 5;
			b |= ((buf[i] & 0x04) != 0 ? 0 : 1) << 4;
			b |= ((buf[i] & 0x02) != 0 ? 1 : 0) << 3;
			b |= ((buf[i] & 0x02) != 0 ? 0 : 1) << 2;
			b |= ((buf[i] & 0x01) != 0 ? 1 : 0) << 1;
			b |= ((buf[i] & 0x01) != 0 ? 0 : 1) << 0;
			manchesterData[i * 2 + 1] = (byte) (b & 0xff);
		}
		
		if (log.isDebugEnabled()) {
			String s = "Manchester Data:\n";
			for (int i = 0; i < manchesterData.length; i++) {
				s += String.format("%02X", manchesterData[i]);
			}
			log.debug(s);
		}

		return manchesterData;
	}

	@Override
	public int sampleCount(byte[] buffer) 
	{
		return leadInLength() + samplesFor(buffer, manchesterEnabled);
	}

	@Override
	public int encode(byte[] buffer, byte[] audioBuffer, int offset, boolean phase)
	{
		// When the buffer is too small, this logs the shortfall and returns offset unchanged, so a
		// caller can detect failure by comparing the result with its argument. Example with
		// halfBitSamples 5 and one Manchester byte: 960 + 320 = 1280 samples are needed, so 1000
		// free logs 280.
		if (audioBuffer.length - offset < sampleCount(buffer)) 
		{
			log.error("Audiobuffer is not enough, need more bytes = " + (sampleCount(buffer) - audioBuffer.length + offset));
		} 
		else 
		{
			int startAt = writeHeader(audioBuffer, offset, phase, phaseInverted);
			startAt = encodeBytes(buffer, audioBuffer, startAt, phase, phaseInverted,manchesterEnabled);
			offset = startAt;
		}
		return offset;
	}
}
