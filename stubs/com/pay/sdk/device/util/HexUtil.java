/*
 * Stand-in for com.pay.sdk.device.util.HexUtil of the XGD/Nexgo reader SDK (outside code): the byte helpers of com.pos.sdk.core.util.HexUtil; intToBytes gives two bytes.
 */
package com.pay.sdk.device.util;

public class HexUtil extends com.pos.sdk.core.util.HexUtil {

    /** Two bytes, high first (the length fields that callers fill from it). */
    public static byte[] intToBytes(int value) {
        return toBytes(value);
    }
}
