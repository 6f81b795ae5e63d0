/*
 * Stand-in for the itron SDK's byte helpers (com.itron.android.ftf.Util), which are not in the tree.
 */
package com.itron.android.ftf;

public class Util {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static byte[] HexToBin(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String BinToHex(byte[] bytes, int offset, int length) {
        char[] chars = new char[length * 2];
        for (int i = 0; i < length; i++) {
            int b = bytes[offset + i];
            chars[i * 2] = DIGITS[(b >> 4) & 0x0F];
            chars[i * 2 + 1] = DIGITS[b & 0x0F];
        }
        return new String(chars);
    }

    /** The bytes as ASCII text. */
    public static String BytesToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            builder.append((char) (b & 0xFF));
        }
        return builder.toString();
    }

    /** "11000000" -> 0xC0. */
    public static int binaryStr2Byte(String bits) {
        return Integer.parseInt(bits, 2) & 0xFF;
    }

    public static String toHex(int value) {
        return Integer.toHexString(value).toUpperCase();
    }
}
