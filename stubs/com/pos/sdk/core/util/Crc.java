/*
 * Stand-in for the XGD/Nexgo reader SDK's frame check com.pos.sdk.core.util.Crc (outside code):
 * CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) over data[start, end), high byte first, and the
 * sequence byte that each request frame carries.
 */
package com.pos.sdk.core.util;

import java.util.concurrent.atomic.AtomicInteger;

public class Crc {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    public static byte[] compute(byte[] data, int start, int end) {
        int crc = 0xFFFF;
        for (int i = start; i < end; i++) {
            crc ^= (data[i] & 0xff) << 8;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }

    /** 1..127, then round again. */
    public static byte nextSequence() {
        return (byte) (SEQUENCE.getAndIncrement() % 127 + 1);
    }
}
