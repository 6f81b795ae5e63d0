/*
 * Stand-in for the itron audio swiper SDK (com.itron.cswiper4.DecodeResult), which is not in the tree:
 * why a swipe could not be decoded.
 */
package com.itron.cswiper4;

public enum DecodeResult {
    DECODE_SWIPE_FAIL, DECODE_CRC_ERROR, DECODE_COMM_ERROR, DECODE_UNKNOWN_ERROR
}
