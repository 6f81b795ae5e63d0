package com.bbpos.device2;

import java.io.ByteArrayOutputStream;

/**
 * Turns frames into the two-phase signal the reader hears: the level flips at the start of every
 * bit and once more in the middle of a 1 bit. The lead-in is 0 bits, then a 1 start bit, the
 * bytes from their highest bit, and the trailing 0 bits.
 */
final class AudioEncoder {
  private static final int LEVEL = 100;

  private AudioEncoder() {
  }

  /** @return 8-bit unsigned stereo PCM at 44.1 kHz */
  static byte[] encode(byte[] data, double bitRate, boolean inverted, int preambleBits, int postambleBits, int mode) {
    double samplesPerBit = 44100.0 / bitRate;
    ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    // Starts opposite to the first bit's level because each bit flips the level before writing.
    // Mode 1 and inverted each swap the start, and both together cancel.
    int level = (mode == 1) != inverted ? -LEVEL : LEVEL;
    double position = 0;
    int written = 0;
    // Example: 20 lead-in, 3 bytes and 4 trailing give 49 bits; at 2205 bits/s that is 980
    // samples, or 1960 bytes.
    int bits = preambleBits + 1 + data.length * 8 + postambleBits;
    for (int i = 0; i < bits; i++) {
      boolean one;
      if (i < preambleBits) {
        one = false;
      } else if (i == preambleBits) {
        one = true;
      } else if (i <= preambleBits + data.length * 8) {
        int k = i - preambleBits - 1;
        one = ((data[k / 8] >> (7 - k % 8)) & 1) == 1;
      } else {
        one = false;
      }
      level = -level;
      int middle = (int) Math.round(position + samplesPerBit / 2);
      position += samplesPerBit;
      // Rounding the running position, not each bit, keeps the total length without drift.
      for (; written < (int) Math.round(position); written++) {
        if (one && written == middle) {
          level = -level;
        }
        // The same sample goes to both channels. 128 is the midpoint, so levels run 28 to 228.
        pcm.write(128 + level);
        pcm.write(128 + level);
      }
    }
    return pcm.toByteArray();
  }
}
