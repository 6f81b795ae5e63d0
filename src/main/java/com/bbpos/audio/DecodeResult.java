/*
 * Names the outcome of decoding one audio frame; as an enum, its constants can be compared with ==
 * and used in switch statements.
 */
package com.bbpos.audio;

/**
 * Decoding status result for audio frames.
 * <p>
 * Possible values:
 * <ul>
 *   <li>SUCCESS — Frame was decoded and checksum verified.</li>
 *   <li>CRC_ERROR — Frame was decoded but checksum failed.</li>
 *   <li>LENGTH_INCORRECT — Frame length could not be validated.</li>
 * </ul>
 * </p>
 */
enum DecodeResult {
    SUCCESS,
    CRC_ERROR,
    LENGTH_INCORRECT
}
