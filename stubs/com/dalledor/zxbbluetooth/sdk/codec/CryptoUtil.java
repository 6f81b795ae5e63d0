/*
 * Stand-in for the ZXB Bluetooth reader SDK's codec helpers
 * (com.dalledor.zxbbluetooth.sdk.codec.CryptoUtil), which is not in the tree: integer/hex packing and
 * DES encryption of the PIN under the transport key.
 */
package com.dalledor.zxbbluetooth.sdk.codec;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.common.util.codec.HexUtil;

public class CryptoUtil {

    public static byte[] intToBytes(int value, int length, boolean bigEndian) {
        return HexUtil.intToBytes(value, length, bigEndian);
    }

    public static String intToHex(int value, int length, boolean bigEndian) {
        return HexUtil.bytesToHex(intToBytes(value, length, bigEndian));
    }

    /**
     * Pads a hex string with '0' to byteLength bytes: on the right when alignLeft, else on the left.
     */
    public static String padHex(String hex, int byteLength, boolean alignLeft) {
        StringBuilder builder = new StringBuilder(hex);
        while (builder.length() < byteLength * 2) {
            if (alignLeft) {
                builder.append('0');
            } else {
                builder.insert(0, '0');
            }
        }
        return builder.toString();
    }

    /** The PAN from its BCD form, 'F' padding removed. */
    public static String formatCardNo(String bcdHex) {
        String cardNo = bcdHex.toUpperCase();
        int end = cardNo.length();
        while (end > 0 && cardNo.charAt(end - 1) == 'F') {
            end--;
        }
        return cardNo.substring(0, end);
    }

    public static String hexToAscii(String hex) {
        try {
            return new String(HexUtil.hexToBytes(hex), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * DES (8-byte key) or triple DES (16/24-byte key), ECB, no padding; the result in hex.
     */
    public static String encrypt(byte[] key, byte[] data) {
        try {
            Cipher cipher;
            if (key.length == 8) {
                cipher = Cipher.getInstance("DES/ECB/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
            } else {
                byte[] full = new byte[24];
                System.arraycopy(key, 0, full, 0, 16);
                System.arraycopy(key, key.length == 24 ? 16 : 0, full, 16, 8);
                cipher = Cipher.getInstance("DESede/ECB/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(full, "DESede"));
            }
            return HexUtil.bytesToHex(cipher.doFinal(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
