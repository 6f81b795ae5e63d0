package com.bbpos.device;

/**
 * Turns bytes into two-tone audio: each byte is a 0 start bit, eight data bits from the lowest
 * and a 1 stop bit, a 0 bit played at the low tone and a 1 bit at the high tone. A run of 1 bits
 * before and after lets the reader settle.
 */
final class ToneGenerator {
    static final int SAMPLE_RATE = 44100;

    private ToneGenerator() {
    }

    /**
     * @return 8-bit unsigned stereo PCM at 44.1 kHz
     */
    static byte[] generate(byte[] data, double bitRate, boolean inverted, int lowTone, int highTone, double gain) {
        // 20 lead-in bits, 10 per byte and 10 trailing bits; e.g. 2 bytes give 50 bits.
        int bits = 20 + data.length * 10 + 10;
        double samplesPerBit = SAMPLE_RATE / bitRate;
        // Rounded up so the last bit has room; e.g. 50 bits at 1470 bit/s is 1500 samples.
        int total = (int) Math.ceil(bits * samplesPerBit);
        byte[] pcm = new byte[total * 2];
        // Phase carries across bits, so a tone change does not jump the waveform.
        double phase = 0;
        int sample = 0;
        for (int bit = 0; bit < bits; bit++) {
            boolean one = bitAt(data, bit - 20);
            if (inverted) {
                one = !one;
            }
            double step = 2 * Math.PI * (one ? highTone : lowTone) / SAMPLE_RATE;
            // Bit ends come from the running total, so a fractional samples-per-bit value does not
            // drift.
            int end = (int) Math.round((bit + 1) * samplesPerBit);
            for (; sample < end && sample < total; sample++) {
                // Centered on 128 for unsigned 8-bit output; a gain of 1 spans 1 to 255.
                int value = 128 + (int) Math.round(127 * gain * Math.sin(phase));
                phase += step;
                pcm[sample * 2] = (byte) value;
                pcm[sample * 2 + 1] = (byte) value;
            }
        }
        return pcm;
    }

    private static boolean bitAt(byte[] data, int index) {
        // Outside the data the line idles at 1.
        if (index < 0 || index >= data.length * 10) {
            return true;
        }
        int position = index % 10;
        if (position == 0) {
            return false;
        }
        if (position == 9) {
            return true;
        }
        return ((data[index / 10] >> (position - 1)) & 1) == 1;
    }
}
