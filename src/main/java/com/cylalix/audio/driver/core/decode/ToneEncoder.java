/*
 * Builds the sample array sent for a command. It writes a preamble of 0 symbols, then groups of up
 * to four bytes each led by a start mark, then a three-bit stop mark, and finally a trailer of 0
 * symbols followed by silence. Every bit is samplesPerBit samples split into two opposite halves.
 * Each bit's polarity is chosen from the sample written just before it, so the encoder reads back
 * its own output as it goes. The array is sized from countSamples, so countSamples must agree with
 * the writers.
 */
package com.cylalix.audio.driver.core.decode;

import com.cylalix.audio.driver.core.util.TimingStats;

/**
 * 将数据编码为音频波形
 */
public class ToneEncoder {

    public static int leadLength = 100;//预留头
    public static int idleLength = 100;//预留
    /**
     * Public and mutable; countSamples, writePreamble and buildIdleWaveform all read it. It must
     * be at least 1, because writeStartMark reads the sample before its offset.
     */
    public static int preambleLength = 64;//引导序列长度
    /**
     * writeTrailer splits it by integer division: 300 gives 210 symbols and 90 silent bits, which
     * together match the 300 bits countSamples reserves.
     */
    public static int trailerLength = 300;//结束符号长度
    public static int reservedA = 0;//预留
    public static int reservedB = 0;//预留
    private static short highLevel = 16383;//1/2最大音量
    private static short lowLevel = -16384;//负1/2最大

    /**
     * Writes bits least significant first, so 0x05 becomes 1, 0, 1, 0, 0, 0, 0, 0. The
     * sign-extending shift never reaches the eight bits that are read.
     */
    private int encodeByte(byte bValue, short samples[], int offset, int samplesPerBit) {
        for (int k = 0; k < 8; k++) {
            if ((bValue & 1) == 1)
                offset = encodeSymbol(1, samples, offset, samplesPerBit);
            else
                offset = encodeSymbol(0, samples, offset, samplesPerBit);
            bValue >>= 1;
        }

        return offset;
    }

    /**
     * Every bit flips level at mid-bit. A 0 also flips at the boundary with the previous sample,
     * while a 1 carries the previous level into its first half. The very first bit has nothing to
     * compare with and starts low.
     */
    private int encodeSymbol(int bValue, short samples[], int offset, int samplesPerBit) {
        if (offset == 0)// 第1个bit
            offset = writeSymbolPair(samples, offset, samplesPerBit);
        else if (bValue == 0)// 0符号，$$
            if (samples[offset - 1] == highLevel)
                offset = writeSymbolPair(samples, offset, samplesPerBit);
            else
                offset = writeInvertedPair(samples, offset, samplesPerBit);
        else if (samples[offset - 1] == highLevel)// 1符号，@#
            offset = writeInvertedPair(samples, offset, samplesPerBit);
        else
            // 1符号，@#
            offset = writeSymbolPair(samples, offset, samplesPerBit);

        return offset;
    }

    /**
     * Low first half, high second half; with an odd samplesPerBit the high half gets the extra
     * sample.
     */
    private int writeSymbolPair(short samples[], int offset, int samplesPerBit) {
        for (int i = 0; i < samplesPerBit; i++)
            if (i < samplesPerBit / 2)  // 前半个bit是低电平
                samples[offset + i] = lowLevel;
            else        // 后半个bit是高电平
                samples[offset + i] = highLevel;

        return offset + samplesPerBit;
    }

    //应答波形编码
    public short[] buildIdleWaveform(int freq, int sampleRate) {
        // Sized for the preamble plus six bits: two for the start mark, one for the 1 symbol and
        // three for the stop mark, with no trailer.
        int samplesPerBit = getSamplesPerBit(freq, sampleRate);
        if (samplesPerBit == -1)
            return null;

        short samples[] = new short[preambleLength * samplesPerBit + samplesPerBit * 6];

        int offset = 0;
        offset = writePreamble(samples, offset, samplesPerBit);
        offset = writeStartMark(samples, offset, samplesPerBit);
        offset = encodeSymbol(1, samples, offset, samplesPerBit);
        offset = writeStopMark(samples, offset, samplesPerBit);

        return samples;
    }


    /**
     * The do-while counts one start mark even for zero bytes, matching encodeBytes. For example, 5
     * bytes at 24 samples per bit give 1536 + 2*48 + 5*192 + 72 + 7200 = 9864 samples.
     */
    private int countSamples(int bytes, int samplesPerBit) {
        int resultSamples = 0;
        resultSamples += samplesPerBit * preambleLength;                    // 64比特引导序列
        int count = 0;
        do {
            for (int k = 0; k < 4 && count < bytes; k++) {                  // 字节长度
                resultSamples += 8 * samplesPerBit;
                count++;
            }
            resultSamples += samplesPerBit * 2;                             // 每4个字节之前有一个开始标志
        } while (count < bytes);
        resultSamples += samplesPerBit * 3;                                 // 结束标志
        resultSamples += samplesPerBit * trailerLength;                     // 最后的结束符号长度
        return resultSamples;
    }

    /**
     * Writes i silent samples; both branches store 0.
     */
    private int writeZeros(short samples[], int offset, int i) {
        for (int j = 0; j < i; j++)
            if (j < i / 2)
                samples[offset + j] = 0;
            else
                samples[offset + j] = 0;

        return offset + i;
    }

    /**
     * Type 3 gives 6 samples per bit at any sample rate, and type 0 depends on the rate. Anything
     * else returns -1, which makes both public builders return null.
     */
    private int getSamplesPerBit(int bandRate, int sampleRate) {
        int samplesPerBit = -1;
        switch (bandRate) {
            case 3:     //14700H码速
                samplesPerBit = 6;
                break;
            case 0:     // 3675H码速
                if (sampleRate == 44100)
                    samplesPerBit = 24;
                else if (sampleRate == 22050)
                    samplesPerBit = 12;
                else if (sampleRate == 11025)
                    samplesPerBit = 6;
                break;
            default:break;
        }
        return samplesPerBit;
    }

    // 增加引导头的编码长度
    private int writePreamble(short samples[], int offset, int samplesPerBit) {
        for (int i = 0; i < preambleLength; i++) {
            offset = encodeSymbol(0, samples, offset, samplesPerBit);
        }
        return offset;
    }

    public short[] encodeBytes(byte data[], int sampleRate, int freq) {
        TimingStats.markEncodeStart();
        int samplesPerBit = getSamplesPerBit(freq, sampleRate);
        if (samplesPerBit == -1)
            return null;

        // The array is allocated exactly from countSamples, so any writer change that adds samples
        // must be mirrored there to keep writes inside the array.
        short samples[] = new short[countSamples(data.length, samplesPerBit)];

        int curPos = 0;

        int offset = writePreamble(samples, curPos, samplesPerBit);

        int seg = 0;
        // Each pass writes a start mark and then up to four bytes, so 5 bytes get one mark before
        // byte 0 and another before byte 4.
        do {
            int k = 0;
            offset = writeStartMark(samples, offset, samplesPerBit);
            for (; k < 4 && seg < data.length; k++, seg++)
                offset = encodeByte(data[seg], samples, offset, samplesPerBit);

        } while (seg < data.length);
        offset = writeStopMark(samples, offset, samplesPerBit);

        offset = writeTrailer(samples, offset, samplesPerBit);

        TimingStats.markEncodeEnd();


        return samples;
    }

    private int writeHigh(short samples[], int offset, int i) {
        for (int j = 0; j < i; j++)
            samples[offset + j] = highLevel;

        return offset + i;
    }

    private int writeInvertedPair(short samples[], int offset, int samplesPerBit) {
        for (int i = 0; i < samplesPerBit; i++)
            if (i < samplesPerBit / 2)      // M编码，前半bit高电平
                samples[offset + i] = highLevel;
            else                            // M编码，后半bit低电平
                samples[offset + i] = lowLevel;

        return offset + samplesPerBit;
    }

    // 拖尾：先写70%的0符号，再写30%的静音
    private int writeTrailer(short samples[], int offset, int samplesPerBit) {
        for (int j = 0; j < trailerLength * 7 / 10; j++)
            offset = encodeSymbol(0, samples, offset, samplesPerBit);

        for (int i = 0; i < trailerLength * 3 / 10; i++)
            offset = writeZeros(samples, offset, samplesPerBit);

        return offset;
    }

    private int writeLow(short samples[], int offset, int i) {
        for (int j = 0; j < i; j++)
            samples[offset + j] = lowLevel;

        return offset + i;
    }

    /**
     * Writes one full bit at the level opposite the previous sample, then a 0 symbol. It needs an
     * offset above 0, which the preamble guarantees.
     */
    private int writeStartMark(short samples[], int offset, int samplesPerBit) {
        if (samples[offset - 1] == highLevel) {
            offset = writeLow(samples, offset, samplesPerBit);
        } else {
            offset = writeHigh(samples, offset, samplesPerBit);
        }
        offset = encodeSymbol(0, samples, offset, samplesPerBit);
        return offset;
    }

    /**
     * Writes three full bits of alternating level, starting opposite the previous sample, so each
     * forms a whole-bit run.
     */
    private int writeStopMark(short samples[], int offset, int samplesPerBit) {
        if (samples[offset - 1] == highLevel) {
            offset = writeLow(samples, offset, samplesPerBit);
            offset = writeHigh(samples, offset, samplesPerBit);
            offset = writeLow(samples, offset, samplesPerBit);
        } else {
            offset = writeHigh(samples, offset, samplesPerBit);
            offset = writeLow(samples, offset, samplesPerBit);
            offset = writeHigh(samples, offset, samplesPerBit);
        }
        return offset;
    }

}
