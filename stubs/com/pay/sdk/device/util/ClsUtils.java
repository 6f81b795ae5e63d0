/*
 * Stand-in for com.pay.sdk.device.util.ClsUtils of the XGD/Nexgo reader SDK (outside code): builds BER-TLV items (tag hex, one length byte, value).
 */
package com.pay.sdk.device.util;

public class ClsUtils {

    /** tag, one length byte, value. */
    public static byte[] buildTlv(String tag, byte[] value) {
        return buildTlvWithLength(tag, value.length, value);
    }

    public static byte[] buildTlvWithLength(String tag, int length, byte[] value) {
        return HexUtil.mergeBytes(HexUtil.hexToBytes(tag), new byte[]{(byte) length}, value);
    }
}
