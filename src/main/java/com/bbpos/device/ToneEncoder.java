package com.bbpos.device;

import java.io.ByteArrayOutputStream;

/**
 * Reads the two-tone audio of the reader back into bytes, one sample at a time. Half periods
 * between zero crossings tell the tones apart; a half period longer than three quarters of a
 * low-tone half period is a 0 bit, two short ones give a 1 bit. A silence of ten bit times ends a
 * block.
 */
final class ToneEncoder {
    enum ToneMode { SILENCE, SIGNAL }

    private ToneMode mode;
    private final double samplesPerBit;
    private final int threshold;
    private int lastSign = 0;
    private int samplesSinceCrossing = 0;
    private int quietSamples = 0;
    private int shortHalves = 0;
    private int bitCount = -1;
    private int current = 0;
    private boolean started = false;
    private final ByteArrayOutputStream block = new ByteArrayOutputStream();
    private byte[] ready;

    /**
     * E.g. a 44100 Hz sample rate at 1470 bit/s gives 30 samples per bit.
     */
    ToneEncoder(ToneMode mode, int bitRate, int sampleRate, int sampleDuration, Object unused, int threshold) {
        this.mode = mode;
        this.samplesPerBit = sampleRate / (double) bitRate;
        this.threshold = threshold;
    }

    /** @return true when a block has ended and can be taken with nextBlock() */
    boolean process(short sample) {
        // Cleared on every sample, so isFinished is true only for the call that saw the signal
        // start.
        started = false;
        // Samples under the threshold count as silence; more than ten bit times of it, e.g. over
        // 300 samples at 30 per bit, ends the block.
        if (Math.abs(sample) < threshold) {
            quietSamples++;
            if (mode == ToneMode.SIGNAL && quietSamples > samplesPerBit * 10) {
                mode = ToneMode.SILENCE;
                bitCount = -1;
                // Silence with no complete byte yields false and leaves any waiting block in
                // place.
                if (block.size() > 0) {
                    ready = block.toByteArray();
                    block.reset();
                    return true;
                }
            }
            return false;
        }
        quietSamples = 0;
        if (mode == ToneMode.SILENCE) {
            mode = ToneMode.SIGNAL;
            started = true;
        }
        // Zero would count as negative, but only samples at or above the threshold reach here.
        int sign = sample > 0 ? 1 : -1;
        samplesSinceCrossing++;
        if (sign != lastSign) {
            lastSign = sign;
            int half = samplesSinceCrossing;
            samplesSinceCrossing = 0;
            // A half period over 0.375 bit times is long, e.g. more than 11.25 samples at 30 per
            // bit.
            if (half > samplesPerBit * 0.375) {
                shortHalves = 0;
                takeBit(0);
            } else if (++shortHalves == 4) {
                shortHalves = 0;
                takeBit(1);
            }
        }
        return false;
    }

    private int longHalves = 0;

    private void takeBit(int bit) {
        // A 0 bit needs two long half periods, so the first is only counted.
        if (bit == 0 && ++longHalves < 2) {
            return;
        }
        longHalves = 0;
        // Before a start bit, 1 bits are idle tone and are dropped; a 0 begins a byte.
        if (bitCount < 0) {
            if (bit == 0) {
                bitCount = 0;
                current = 0;
            }
            return;
        }
        if (bitCount < 8) {
            // Data bits arrive lowest first; e.g. 1, 0, 1 then five 0s give 0x05.
            current |= bit << bitCount;
            bitCount++;
            return;
        }
        // The tenth bit must be a 1 stop bit or the byte is dropped; either way the next 0 starts
        // a new byte.
        if (bit == 1) {
            block.write(current);
        }
        bitCount = -1;
    }

    byte[] nextBlock() {
        byte[] out = ready;
        ready = null;
        // Never null: an empty array when no block is waiting, and each block is handed out once.
        return out == null ? new byte[0] : out;
    }

    /** True right after the reader's signal starts, while it sends. */
    boolean isFinished() {
        return started;
    }
}
