package com.bbpos.audio;

import com.bbpos.device.Checksum;

import java.io.ByteArrayOutputStream;

/**
 * Turns frames into the sound the reader hears: two-phase coding, the level flipping at the
 * start of every bit and once more in the middle of a 1 bit. Twenty 0 bits lead in, a 1 bit
 * marks the start, the bytes follow from their highest bit, and four 0 bits close the frame.
 */
final class ByteUtil {
  static EmvSwipeController2 controller;

  private static final int LEVEL = 100;

  private ByteUtil() {
  }

  /** A status frame: 0xF1, the command, the subcommand and the check byte. */
  static byte[] buildFrame(byte command, byte subcommand) {
    // The last byte is a placeholder until the check byte over the first three is known.
    byte[] frame = { (byte) 0xF1, command, subcommand, 0 };
    frame[3] = Checksum.compute(new byte[] { frame[0], frame[1], frame[2] });
    return modulate(frame);
  }

  /** 8-bit unsigned stereo PCM at 44.1 kHz. */
  static byte[] modulate(byte[] frame) {
    // At the default 2205 bit/s this is 20 samples per bit. A 4-byte status frame then takes
    // 20+1+32+4 = 57 bits, which is 1140 sample pairs, or 2280 bytes.
    double samplesPerBit = 44100.0 / Config.bitRate;
    ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    int level = LEVEL;
    double position = 0;
    int written = 0;
    int bits = 20 + 1 + frame.length * 8 + 4;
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
      // Every bit starts with a level flip, and a 1 bit gets a second flip at its middle.
      level = -level;
      double middle = position + samplesPerBit / 2;
      position += samplesPerBit;
      // Rounding the running position, rather than each bit's length, keeps a fractional
      // samples-per-bit from drifting. The total stays round(bits × samplesPerBit).
      for (; written < (int) Math.round(position); written++) {
        if (one && written == (int) Math.round(middle)) {
          level = -level;
        }
        // The same byte goes to left and right. With LEVEL 100 the samples are 228 and 28 around
        // the 128 midpoint.
        pcm.write(128 + level);
        pcm.write(128 + level);
      }
    }
    return pcm.toByteArray();
  }
}
