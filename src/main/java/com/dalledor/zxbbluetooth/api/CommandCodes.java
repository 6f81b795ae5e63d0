/*
 * Holds fixed two-byte command identifiers as shared constants, one array per command.
 */
package com.dalledor.zxbbluetooth.api;

/**
 * Each field name gives its two bytes in decimal, not hex.
 */
public class CommandCodes {
    public static final byte[] CMD_1_1   = new byte[]{ 0x01, 0x01 };
    public static final byte[] CMD_2_2   = new byte[]{ 0x02, 0x02 };
    public static final byte[] CMD_2_3   = new byte[]{ 0x02, 0x03 };
    public static final byte[] CMD_2_4   = new byte[]{ 0x02, 0x04 };
    public static final byte[] CMD_3_4   = new byte[]{ 0x03, 0x04 };
    /**
     * The suffix 16 is the decimal form of the second byte 0x10.
     */
    public static final byte[] CMD_5_16   = new byte[]{ 0x05, 0x10 };
    public static final byte[] CMD_3_5   = new byte[]{ 0x03, 0x05 };
    public static final byte[] CMD_3_6   = new byte[]{ 0x03, 0x06 };
    public static final byte[] CMD_5_3   = new byte[]{ 0x05, 0x03 };
    /**
     * The first byte 0x55 is 85 in decimal, which is why the name reads 85.
     */
    public static final byte[] CMD_85_1  = new byte[]{ 0x55, 0x01 };
    public static final byte[] CMD_85_2  = new byte[]{ 0x55, 0x02 };
    /**
     * The first byte 0x77 is 119 in decimal, as in every CMD_119 name.
     */
    public static final byte[] CMD_119_1 = new byte[]{ 0x77, 0x01 };
    public static final byte[] CMD_119_2 = new byte[]{ 0x77, 0x02 };
    public static final byte[] CMD_1_12 = new byte[]{ 0x01, 0x0C };
    public static final byte[] CMD_119_0   = new byte[]{ 0x77, 0x00 };
    public static final byte[] CMD_119_7   = new byte[]{ 0x77, 0x07 };
}
