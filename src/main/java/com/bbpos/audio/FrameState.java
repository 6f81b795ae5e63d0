package com.bbpos.audio;

/**
 * Frame-assembly state of the decoder.
 * <ul>
 *   <li>{@link #IDLE} — resting state; no frame is being assembled.</li>
 *   <li>{@link #PREAMBLE} — start of a frame; frame state and byte/bit
 *       index are reset.</li>
 *   <li>{@link #DATA} — data bits are being received.</li>
 * </ul>
 *
 * @see FrameDecoder#setState(FrameState)
 */
enum FrameState {
    /** Resting state — no frame is being assembled. */
    IDLE,
    /** Start of a frame detected. */
    PREAMBLE,
    /** Actively receiving data bits. */
    DATA
}
