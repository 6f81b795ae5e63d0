package com.bbpos.audio;

/**
 * Accumulates decoded bits into byte frames with a three-state machine.
 * <ul>
 *   <li><b>IDLE</b> — no frame is being assembled.</li>
 *   <li><b>PREAMBLE</b> — start of a frame, the frame state is cleared.</li>
 *   <li><b>DATA</b> — bits are accumulated into a double-buffered byte
 *       array.</li>
 * </ul>
 * <p>
 * The class also holds the decoding mode, the bit rate and the bit timings
 * in samples derived from them.
 * </p>
 *
 * @see ToneDecoder
 * @see FrameState
 */
final class FrameDecoder {
    private FrameState state; // current state
    private boolean frameReady; // boolean value of frame is ready
    private byte[] bufferA = new byte[2048]; // byte buffer
    private byte[] bufferB = new byte[2048]; // byte buffer
    private byte[] activeBuffer; // byte buffer
    private byte[] readyBuffer; // byte buffer
    private int byteIndex; // index of data
    private int frameLength; // size of frame data written to the buffer
    private byte bitMask; // mask of the current bit in a byte
    private int tailCount; // processed tail count
    private int headCount; // processed head count
    protected static final byte[] SYNC_BYTES = { (byte) 0xb7, (byte) 0x41, (byte) 0xb0, (byte) 0x44 };
    private ToneSpec[] tones;
    private DecodeMode mode; // silence or length mode
    private int sampleRate; // sample rate
    private int bitRate; // bit rate
    private double samplesPerBit; // samples per bit
    private double quarterBitSamples; // quarter bit samples
    private double fortyPercentSamples; // forty percent samples
    private double sixtyPercentSamples; // sixty percent samples
    private double threeQuarterSamples; // three quarter samples
    private double oneAndQuarterSamples; // one and quarter samples
    private double oneAndThreeQuarterSamples; // one and three quarter samples
    private double twoAndQuarterSamples; // two and quarter samples
    private double sixBitSamples; // six bit samples

    /**
     * Constructs a new FrameDecoder with IDLE state, zeroed counters, the
     * default 44100 sample rate, and the specified mode/rate/tones.
     * <p>
     * Starts with a sample rate of 44100 and calls reset().
     * If sampleRate == 16000, switches to 16000 and recomputes timings.
     * </p>
     *
     * @param initialMode the decoding mode (DecodeMode.SILENCE or DecodeMode.LENGTH)
     * @param bitRate the bit rate in bps
     * @param sampleRate the proposed sample rate
     * @param listArray the array of tone specification entries for data tones
     */
    public FrameDecoder(DecodeMode initialMode, int bitRate, int sampleRate, ToneSpec[] listArray) {
        // Initialize members of this class
        state = FrameState.IDLE;
        frameReady = false;
        activeBuffer = bufferA;
        readyBuffer = null;
        byteIndex = 0;
        frameLength = 0;
        tailCount = 0;
        headCount = 0;
        bitMask = (byte)0x80;

        // set tones
        tones = listArray;

        // set decode mode
        mode = initialMode;

        // set sample rate and bit rate
        this.sampleRate = 44100;
        this.bitRate = bitRate;

        // compute samples per bit
        samplesPerBit = ((double) this.sampleRate) / ((double) this.bitRate);
        computeTimings();

        if (sampleRate == 16000) {
            this.sampleRate = sampleRate;
            samplesPerBit = ((double) this.sampleRate) / ((double) this.bitRate);
            computeTimings();
        }

        // initialize other members
        reset();
    }

    // compute timings
    private void computeTimings() {
        // compute time in terms of samples per bit
        quarterBitSamples = samplesPerBit * 0.25;
        fortyPercentSamples = samplesPerBit * 0.40;
        sixtyPercentSamples = samplesPerBit * 0.60;
        threeQuarterSamples  = samplesPerBit * 0.75;
        oneAndQuarterSamples = samplesPerBit * 1.25;
        oneAndThreeQuarterSamples = samplesPerBit * 1.75;
        twoAndQuarterSamples = samplesPerBit * 2.25;
        sixBitSamples = samplesPerBit * 6.0;

    }

    /**
     * Returns the current FrameState of the state machine.
     *
     * @return the current state (IDLE, PREAMBLE, or DATA)
     */
    final FrameState getState() {
        return state;
    }

    // feed bit

    /**
     * Feeds a single decoded bit into the frame accumulation state machine.
     * <p>
     * Sets or clears the current bit position in the active buffer and
     * advances the bit mask. On a byte boundary in LENGTH mode the first
     * byte is checked after the first and the fourth byte, and the frame
     * is completed once the expected length is reached. In SILENCE mode
     * frame completion is handled by setState(IDLE).
     * </p>
     *
     * @param bit 0 or 1 — the decoded bit value
     */
    final void feedBit(byte bit) {
        // set or unset bit in the byte
        if (bit == 0)
            activeBuffer[byteIndex] &= ~bitMask;
        else if (bit == 1)
            activeBuffer[byteIndex] |= bitMask;

        // shift the bit mask
        bitMask >>= 1;
        bitMask &= 0x7f;

        if (byteIndex < 2) {
            if (byteIndex == 0) {

            }
            else if (byteIndex == 1) {

            }
        }

        if (bitMask == 0) { // next byte
            bitMask = (byte)0x80;
            if (byteIndex < 2047)
                byteIndex++;

            if (mode == DecodeMode.SILENCE) {
                // silence mode handled by state transitions in setState()
            }
            else if (mode == DecodeMode.LENGTH) {
                if (tones != null) {
                    int currentByte = activeBuffer[0] & 0xff;
                    if (byteIndex == 1) {
                        // check header byte
                        Boolean checkHeader = false;
                        for (int layerClass = 0; layerClass < tones.length; layerClass++) {
                            if (currentByte == 0) {
                                headCount = 4; // command, subcommand and two length bytes
                                checkHeader = true;
                                break;
                            }
                        }
                        if (!checkHeader) {
                            setState(FrameState.IDLE);
                        }

                        return;
                    }
                    else if (byteIndex == 4) {
                        // check tail byte
                        for (int layerClass = 0; layerClass < tones.length; layerClass++) {
                            if (currentByte == 0) {
                                tailCount = (((activeBuffer[2] & 0xff) << 8) | (activeBuffer[3] & 0xff)) + 1; // data and checksum
                                return;
                            }
                        }
                        return;
                    }
                    else if (byteIndex > 4) {
                        // frame completed
                        if (byteIndex >= headCount + tailCount) {
                            setState(FrameState.IDLE);

                            if (!frameReady) {
                                if (activeBuffer == bufferA) {
                                    activeBuffer = bufferB;
                                    readyBuffer = bufferA;
                                }
                                else {
                                    activeBuffer = bufferA;
                                    readyBuffer = bufferB;
                                }

                                frameReady = true;
                                byteIndex = 0;
                                bitMask = (byte)0x80;
                                frameLength = headCount + tailCount;
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Transitions the decoder to the specified state.
     * <ul>
     *   <li>IDLE: in SILENCE mode, leaving DATA completes the current frame
     *       by swapping the active and ready buffers. The byte and bit
     *       position are reset.</li>
     *   <li>PREAMBLE: clears the frame-ready flag, the tail/head counts and
     *       the byte and bit position.</li>
     *   <li>DATA: keeps all accumulated state.</li>
     * </ul>
     *
     * @param newState the new FrameState to transition to
     */
    final void setState(FrameState newState) {
        FrameState oldState = state;
        if (newState != state) {
            state = newState;

            if (state == FrameState.IDLE) {
                if (mode == DecodeMode.SILENCE) {
                    if (oldState == FrameState.DATA) {
                        // previous frame completed
                        if (!frameReady) {
                            if (activeBuffer == bufferA) {
                                activeBuffer = bufferB;
                                readyBuffer = bufferA;
                            }
                            else {
                                activeBuffer = bufferA;
                                readyBuffer = bufferB;
                            }

                            frameReady = true;
                            frameLength = byteIndex;
                            byteIndex = 0;
                            bitMask = (byte)0x80;
                        }
                    }

                }
                else if (mode == DecodeMode.LENGTH) {
                }

                byteIndex = 0;
                bitMask = (byte)0x80;
            }
            else if (state == FrameState.PREAMBLE) {
                frameReady = false;
                tailCount = 0;
                headCount = 0;
                byteIndex = 0;
                bitMask = (byte)0x80;
            }
            else if (state == FrameState.DATA) {
            }
        }

        if (oldState != state) {
            if (oldState == FrameState.IDLE && state == FrameState.PREAMBLE) {
            }
            else if (oldState == FrameState.PREAMBLE && state == FrameState.DATA) {
            }
            else if (oldState == FrameState.DATA && state == FrameState.IDLE) {
            }
            else if (oldState == FrameState.PREAMBLE && state == FrameState.IDLE) {
            }
        }
    }

    /**
     * Returns the current DecodeMode (SILENCE or LENGTH).
     *
     * @return the current decoding mode
     */
    final DecodeMode getMode() {
        return mode;
    }

    /**
     * Returns the number of audio samples per bit at the current sample rate
     * and bit rate.
     *
     * @return samples per bit (samplesPerBit field)
     */
    final double getSamplesPerBit() {
        return samplesPerBit;
    }

    /**
     * Returns {@code true} if a complete frame is ready in the ready buffer.
     *
     * @return the frameReady flag
     */
    final boolean isFrameReady() {
        return frameReady;
    }

    /**
     * Returns the configured bit rate in bits per second.
     *
     * @return bit rate
     */
    final int getBitRate() {
        return bitRate;
    }

    /**
     * @return quarter-bit samples ({@code samplesPerBit * 0.25})
     */
    final double getQuarterBitSamples() {
        return quarterBitSamples;
    }

    /**
     * @return forty-percent samples ({@code samplesPerBit * 0.40})
     */
    final double getFortyPercentSamples() {
        return fortyPercentSamples;
    }

    /**
     * @return sixty-percent samples ({@code samplesPerBit * 0.60})
     */
    final double getSixtyPercentSamples() {
        return sixtyPercentSamples;
    }

    /**
     * @return three-quarter samples ({@code samplesPerBit * 0.75})
     */
    final double getThreeQuarterSamples() {
        return threeQuarterSamples;
    }

    /**
     * @return one-and-a-quarter samples ({@code samplesPerBit * 1.25})
     */
    final double getOneAndQuarterSamples() {
        return oneAndQuarterSamples;
    }

    /**
     * @return one-and-three-quarter samples ({@code samplesPerBit * 1.75})
     */
    final double getOneAndThreeQuarterSamples() {
        return oneAndThreeQuarterSamples;
    }

    /**
     * @return two-and-a-quarter samples ({@code samplesPerBit * 2.25})
     */
    final double getTwoAndQuarterSamples() {
        return twoAndQuarterSamples;
    }

    /**
     * @return six-bit samples ({@code samplesPerBit * 6.0})
     */
    final double getSixBitSamples() {
        return sixBitSamples;
    }

    /**
     * Resets all decoder state for reuse.
     * <p>
     * Reinitializes both buffer arrays (new byte[2048]), resets
     * all position/index fields, and returns to IDLE state.
     * </p>
     */
    final void reset() {
        state = FrameState.IDLE;
        bufferA = new byte[2048];
        bufferB = new byte[2048];
        activeBuffer = bufferA;
        readyBuffer = null;
        byteIndex = 0;
        frameLength = 0;
        bitMask = (byte)0x80;
        frameReady = false;
        tailCount = 0;
        headCount = 0;
    }

    /**
     * Extracts the completed frame from the ready buffer and resets
     * the frame-ready flag.
     * <p>
     * The returned array is an exact-size copy of the frame data
     * (from the ready buffer, with frameLength bytes).
     * </p>
     *
     * @return copy of the completed frame data
     */
    final byte[] takeFrame() {
        byte[] takenFrame = new byte[frameLength];
        System.arraycopy(readyBuffer, 0, takenFrame, 0, frameLength);
        frameReady = false;
        return takenFrame;
    }
}
