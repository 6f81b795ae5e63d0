package com.bbpos.device;

/**
 * The one-byte check that ends every frame: all bytes XORed together.
 */
public final class Checksum {
    private Checksum() {
    }

    public static byte compute(byte[] data) {
        // XOR of an empty array is 0, and the order of the bytes does not matter.
        byte check = 0;
        for (byte b : data) {
            check ^= b;
        }
        return check;
    }
}
