/*
 * Stand-in for a BBPOS audio-jack reader: the ChannelReader's frames carried as sound. What the
 * phone plays (8-bit stereo PCM at 44.1 kHz) is read back into bytes, and the reader's answers
 * are turned into the 16-bit mono PCM the phone records. Both directions use the two-phase code
 * of the readers: the level flips at every bit boundary and once more in the middle of a 1 bit;
 * 0 bits lead in, a 1 bit starts the frame, bytes follow from their highest bit. Frames the phone
 * sends start with its frame prefix byte. Not a product class.
 */
package stub.bbpos;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;

public class AudioReader {
	public static final int SAMPLE_RATE = 44100;
	/** Bits per second in both directions. */
	public int bitRate = 2205;
	/** The byte that starts each block frame the phone sends. */
	public int framePrefix = 0x5A;
	public final ChannelReader channel;

	private final ArrayDeque<Short> toPhone = new ArrayDeque<Short>();

	public AudioReader() {
		channel = new ChannelReader(new OutputStream() {
			private final ByteArrayOutputStream frame = new ByteArrayOutputStream();

			@Override
			public void write(int b) {
				frame.write(b);
			}

			@Override
			public void flush() {
				play(frame.toByteArray());
				frame.reset();
			}
		});
	}

	/**
	 * Sound the phone played: 8-bit unsigned stereo samples. The reader takes it in as it plays,
	 * so it answers only once the sound is over.
	 */
	public void hear(final byte[] pcm) {
		final long playMillis = pcm.length / 2 * 1000L / SAMPLE_RATE + 60;
		Thread listener = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(playMillis);
				} catch (InterruptedException e) {
					return;
				}
				decode(pcm);
			}
		}, "bbpos-audio-reader");
		listener.setDaemon(true);
		listener.start();
	}

	private synchronized void decode(byte[] pcm) {
		int samples = pcm.length / 2;
		double perBit = (double) SAMPLE_RATE / bitRate;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int lastSign = 0;
		int since = 0;
		boolean half = false;
		boolean started = false;
		int current = 0;
		int count = 0;
		for (int i = 0; i < samples; i++) {
			int v = (pcm[i * 2] & 0xFF) - 128;
			if (Math.abs(v) < 20) {
				continue;
			}
			int sign = v > 0 ? 1 : -1;
			if (lastSign == 0) {
				lastSign = sign;
				continue;
			}
			since++;
			if (sign == lastSign) {
				continue;
			}
			lastSign = sign;
			int bit;
			if (since < perBit * 0.75) {
				since = 0;
				if (!half) {
					half = true;
					continue;
				}
				half = false;
				bit = 1;
			} else {
				since = 0;
				half = false;
				bit = 0;
			}
			if (!started) {
				started = bit == 1;
				continue;
			}
			current = (current << 1) | bit;
			if (++count == 8) {
				bytes.write(current);
				current = 0;
				count = 0;
			}
		}
		byte[] frame = bytes.toByteArray();
		if (frame.length > 1 && (frame[0] & 0xFF) == framePrefix) {
			// The prefix is covered by the frame's check byte; taken out, the check byte is
			// adjusted to match what is left.
			byte[] rest = new byte[frame.length - 1];
			System.arraycopy(frame, 1, rest, 0, rest.length);
			int length = rest.length >= 4 ? ((rest[2] & 0xFF) << 8) | (rest[3] & 0xFF) : -1;
			if (length >= 0 && rest.length >= length + 5) {
				rest[length + 4] ^= (byte) framePrefix;
			}
			frame = rest;
		}
		if (frame.length > 0) {
			received(frame);
		}
	}

	/** A whole frame heard from the phone; this reader hands it to its ChannelReader. */
	protected void received(byte[] frame) {
		channel.feed(frame);
	}

	/** Turns one frame into sound for the phone to record, followed by silence. */
	protected synchronized void play(byte[] frame) {
		double perBit = (double) SAMPLE_RATE / bitRate;
		int bits = 20 + 1 + frame.length * 8 + 4;
		short level = 8000;
		double position = 0;
		int written = 0;
		for (int i = 0; i < bits; i++) {
			boolean one;
			if (i < 20) {
				one = false;
			} else if (i == 20) {
				one = true;
			} else if (i < 21 + frame.length * 8) {
				int k = i - 21;
				one = ((frame[k / 8] >> (7 - k % 8)) & 1) == 1;
			} else {
				one = false;
			}
			level = (short) -level;
			int middle = (int) Math.round(position + perBit / 2);
			position += perBit;
			for (; written < (int) Math.round(position); written++) {
				if (one && written == middle) {
					level = (short) -level;
				}
				toPhone.add(level);
			}
		}
		for (int i = 0; i < perBit * 12; i++) {
			toPhone.add((short) 0);
		}
	}

	/**
	 * What the phone's microphone reads: little-endian 16-bit mono, silence when the reader has
	 * nothing to send. Returns the number of bytes filled.
	 */
	public synchronized int record(byte[] buffer, int offset, int length) {
		int n = length / 2;
		for (int i = 0; i < n; i++) {
			Short s = toPhone.poll();
			short v = s == null ? 0 : s;
			buffer[offset + 2 * i] = (byte) (v & 0xFF);
			buffer[offset + 2 * i + 1] = (byte) ((v >> 8) & 0xFF);
		}
		return n * 2;
	}
}
