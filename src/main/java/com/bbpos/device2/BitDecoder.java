/*
 * Assembles decoded bits into bytes and frames. feedBit packs each bit, most significant first,
 * into the current 2048-byte buffer. A frame ends when setPhase moves from DATA to IDLE in SILENCE
 * mode, or in LENGTH mode once enough bytes have arrived. The finished buffer is swapped to
 * previousBuffer and complete is set; takeFrame then copies the frame out and clears the flag.
 * Duration thresholds are fixed multiples of the bit period, computed in the constructor and
 * exposed through getters.
 */
package com.bbpos.device2;

final class BitDecoder {
    private Phase phase = Phase.IDLE;

    private double quarterBit;

    private double twoFifthsBit;

    private double threeFifthsBit;

    private double threeQuarterBit;

    private double oneAndQuarterBit;

    private double oneAndThreeQuarterBit;

    private double twoAndQuarterBit;

    private double sixBit;

    /**
     * Set when a frame has been swapped out and not yet taken; while it is set, a frame that ends
     * is not kept and the next one overwrites its bytes.
     */
    private boolean complete = false;
    /**
     * The two buffers take turns: the one just filled becomes previousBuffer for takeFrame while
     * new bits go into the other.
     */
    private byte[] bufferOne = new byte[2048];
    private byte[] bufferTwo = new byte[2048];
    private byte[] currentBuffer = this.bufferOne;
    private byte[] previousBuffer = null;

    private int byteIndex = 0;
    private int payloadLength = 0;

    private int preambleCount = 0;
    private int syncCount = 0;

    /**
     * Byte.MIN_VALUE is 0x80, the mask for the most significant bit.
     */
    private byte bitMask = Byte.MIN_VALUE;
    private DetectionMode mode;
    private int samplesPerSymbol;
    private int sampleRate;
    private Holder[] tones;
    private boolean lastBit = false;
    private double bitPeriod;

    final Phase getPhase() {
        return this.phase;
    }

    final void feedBit(byte bit) {
        // Bit 0 clears the masked bit and bit 1 sets it. Any other value leaves the bit as it was,
        // yet the mask still advances; buffers are not cleared between frames, so an old bit stays
        // in place.
        if (bit == 0)
            this.currentBuffer[this.byteIndex] = ((byte) (this.currentBuffer[this.byteIndex] & (this.bitMask ^ 0xFFFFFFFF) & 0xFF));
        else if (bit == 1) {
            this.currentBuffer[this.byteIndex] = ((byte) (this.currentBuffer[this.byteIndex] | this.bitMask & 0xFF));
        }
        // The byte shift sign-extends: 0x80 >> 1 gives 0xC0, and & 0x7F turns that into 0x40. From
        // there the mask halves down to 0x01 and then 0, which marks a full byte.
        this.bitMask = ((byte) (this.bitMask >> 1));
        this.bitMask = ((byte) (this.bitMask & 0x7F));

        // lastBit is false while the first byte fills and true from the second byte on, until
        // takeFrame, reset or entering DATA clears it.
        if (this.byteIndex < 2)
            if (this.byteIndex == 0) {
                this.lastBit = false;
            } else if (this.byteIndex == 1) {
                this.lastBit = true;
            }

        if (this.bitMask == 0) {
            this.bitMask = -128;

            // The index stops at the last slot, so bytes past 2048 keep overwriting index 2047.
            if (this.byteIndex < 2047) {
                this.byteIndex += 1;
            }
            // SILENCE-mode frames end only through setPhase; the checks below apply to LENGTH mode
            // with a tones array.
            if (this.mode == DetectionMode.SILENCE)
                return;
            if (this.mode != DetectionMode.LENGTH)
                return;
            if (this.tones == null)
                return;
            int i = this.currentBuffer[0] & 0xFF;
            // After the first byte, decoding goes on only when that byte is zero and tones is
            // non-empty; otherwise the phase drops to IDLE.
            if (this.byteIndex == 1) {
                Boolean bool = Boolean.valueOf(false);
                Holder[] toneList = this.tones;
                int j = toneList.length;
                for (int k = 0; k < j; k++)
                {
                    if (i == 0) {
                        this.syncCount = 0;
                        bool = Boolean.valueOf(true);
                        break;
                    }
                }
                if (!bool.booleanValue()) {
                    setPhase(Phase.IDLE);
                }
                return;
            }
            if (this.byteIndex == 4) {
                Holder[] toneList = this.tones;
                int j = toneList.length;
                for (int k = 0; k < j; k++) {
                    if (i == 0) {
                        this.preambleCount = 0;
                    }
                }
                return;
            }
            // setPhase(IDLE) has already reset byteIndex, and the frame length below comes from
            // the two counts, not from byteIndex.
            if ((this.byteIndex > 4) && (this.byteIndex >= this.preambleCount + this.syncCount)) {
                setPhase(Phase.IDLE);
                if (!this.complete) {
                    if (this.currentBuffer == this.bufferOne) {
                        this.currentBuffer = this.bufferTwo;
                        this.previousBuffer = this.bufferOne;
                    } else {
                        this.currentBuffer = this.bufferOne;
                        this.previousBuffer = this.bufferTwo;
                    }
                    this.complete = true;
                    this.byteIndex = 0;
                    this.bitMask = -128;
                    this.payloadLength = (this.preambleCount + this.syncCount);
                }
            }
        }
    }

    /**
     * Acts only when the phase changes. Entering PREAMBLE starts a new frame and clears complete,
     * so a frame not yet taken is no longer reported. Entering IDLE always rewinds to the start of
     * the buffer.
     */
    final void setPhase(Phase newPhase) {
        Phase previousPhase = this.phase;
        if (newPhase != this.phase) {
            this.phase = newPhase;

            if (this.phase == Phase.IDLE) {
                if (this.mode == DetectionMode.SILENCE) {
                    // A SILENCE-mode frame ends when DATA goes to IDLE. payloadLength counts whole
                    // bytes only, so 43 bits give 5 bytes and the 3 extra bits are dropped.
                    if ((previousPhase == Phase.DATA) &&
                            (!this.complete)) {
                        if (this.currentBuffer == this.bufferOne) {
                            this.currentBuffer = this.bufferTwo;
                            this.previousBuffer = this.bufferOne;
                        } else {
                            this.currentBuffer = this.bufferOne;
                            this.previousBuffer = this.bufferTwo;
                        }
                        this.complete = true;
                        this.payloadLength = this.byteIndex;
                        this.byteIndex = 0;
                        this.bitMask = -128;
                    }
                } else if (this.mode == DetectionMode.LENGTH)
                    ;
                this.byteIndex = 0;
                this.bitMask = -128;
            } else if (this.phase == Phase.PREAMBLE) {
                this.complete = false;
                this.preambleCount = 0;
                this.syncCount = 0;
                this.byteIndex = 0;
                this.bitMask = -128;
            } else if (this.phase == Phase.DATA) {
                this.lastBit = false;
            }
        }
        Phase currentPhase = this.phase;
        if (previousPhase != currentPhase)
            if ((previousPhase == Phase.IDLE) && (currentPhase == Phase.PREAMBLE));
            else if ((previousPhase == Phase.PREAMBLE) && (currentPhase == Phase.DATA));
            else if ((previousPhase == Phase.DATA) && (currentPhase == Phase.IDLE));
            else if ((previousPhase == Phase.PREAMBLE) && (currentPhase == Phase.IDLE));
    }

    final DetectionMode getMode() {
        return this.mode;
    }

    final double getBitPeriod() {
        return this.bitPeriod;
    }

    final boolean isComplete() {
        return this.complete;
    }

    final int getSamplesPerSymbol() {
        return this.samplesPerSymbol;
    }

    final boolean isLastBit() {
        return this.lastBit;
    }

    final double getQuarterBit() {
        return this.quarterBit;
    }

    final double getTwoFifthsBit() {
        return this.twoFifthsBit;
    }

    final double getThreeFifthsBit() {
        return this.threeFifthsBit;
    }

    final double getThreeQuarterBit() {
        return this.threeQuarterBit;
    }

    final double getOneAndQuarterBit() {
        return this.oneAndQuarterBit;
    }

    final double getOneAndThreeQuarterBit() {
        return this.oneAndThreeQuarterBit;
    }

    final double getTwoAndQuarterBit() {
        return this.twoAndQuarterBit;
    }

    final double getSixBit() {
        return this.sixBit;
    }

    /**
     * Clears all frame state and allocates fresh buffers; mode, tones and thresholds are kept.
     */
    final void reset() {
        this.phase = Phase.IDLE;
        this.bufferOne = new byte[2048];
        this.bufferTwo = new byte[2048];
        this.currentBuffer = this.bufferOne;
        this.previousBuffer = null;
        this.byteIndex = 0;
        this.payloadLength = 0;
        this.bitMask = -128;
        this.complete = false;
        this.preambleCount = 0;
        this.syncCount = 0;
        this.lastBit = false;
    }

    /**
     * Call only when isComplete is true: previousBuffer is null until the first frame ends, and
     * arraycopy throws NullPointerException on a null source.
     */
    final byte[] takeFrame() {
        byte[] frame = new byte[this.payloadLength];
        System.arraycopy(this.previousBuffer, 0, frame, 0, this.payloadLength);
        this.complete = false;
        this.lastBit = false;

        return frame;
    }

    static {
        byte[] pattern = new byte[4];
        pattern[0] = -73;
        pattern[1] = 65;
        pattern[2] = -80;
        pattern[3] = 68;
    }
    /**
     * With bitPeriod 10.0 the values are 2.5, 4, 6, 7.5, 12.5, 17.5, 22.5 and 60.
     */
    private void computeThresholds() {
        this.quarterBit = (this.bitPeriod * 0.25D);
        this.twoFifthsBit = (this.bitPeriod * 0.4D);
        double periodValue =  this.bitPeriod;
        double periodCopy = this.bitPeriod;
        this.threeFifthsBit = (this.bitPeriod * 0.6D);
        this.threeQuarterBit = (this.bitPeriod * 0.75D);
        this.oneAndQuarterBit = (this.bitPeriod * 1.25D);
        this.oneAndThreeQuarterBit = (this.bitPeriod * 1.75D);
        this.twoAndQuarterBit = (this.bitPeriod * 2.25D);
        this.sixBit = (this.bitPeriod * 6.0D);
    }

    /**
     * The sampleRate argument is used only when it is 16000; any other value gives 44100.
     * bitPeriod is rate divided by samplesPerSymbol in double arithmetic, so 44100 / 4410 is 10.0,
     * and 0 gives Infinity rather than an exception.
     */
    public BitDecoder(DetectionMode mode, int samplesPerSymbol, int sampleRate, Holder[] tones) {
        this.tones = tones;
        this.mode = mode;
        this.sampleRate = 44100;
        this.samplesPerSymbol = samplesPerSymbol;
        this.bitPeriod = (double) this.sampleRate / this.samplesPerSymbol;
        computeThresholds();
        if (sampleRate == 16000) {
            this.sampleRate = sampleRate;
            this.bitPeriod = (double) this.sampleRate / this.samplesPerSymbol;
            computeThresholds();
        }
        reset();
    }
}
