/*
 * Stand-in for the XGD/Nexgo reader SDK's byte helper com.pos.sdk.core.util.HexUtil (outside code,
 * not in the first commit). The other SDK packages' HexUtil classes extend this one.
 * Hex text is lower case; lengths and shorts are two bytes, high byte first.
 */
package com.pos.sdk.core.util;

import java.io.ByteArrayOutputStream;

public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS[(b >> 4) & 0x0f]).append(DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }

    public static String toHex(byte b) {
        return toHex(new byte[]{b});
    }

    public static String toHexString(byte[] data) {
        return toHex(data);
    }

    public static String bytesToHex(byte[] data) {
        return toHex(data);
    }

    public static String bytesToHexString(byte[] data) {
        return toHex(data);
    }

    public static byte[] fromHexString(String hex) {
        if (hex == null) return new byte[0];
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0) s = "0" + s;
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    public static byte[] hexToBytes(String hex) {
        return fromHexString(hex);
    }

    public static byte[] toByteArray(String hex) {
        return fromHexString(hex);
    }

    /** Two bytes, high first, read as an unsigned number. */
    public static int bytesToInt(byte high, byte low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }

    public static int bytesToLength(byte high, byte low) {
        return bytesToInt(high, low);
    }

    public static int toInt(byte high, byte low) {
        return bytesToInt(high, low);
    }

    public static int toLength(byte high, byte low) {
        return bytesToInt(high, low);
    }

    /** Two bytes, high first. */
    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] shortToBytes(int value) {
        return toBytes(value);
    }

    public static byte[] lengthToBytes(int value) {
        return toBytes(value);
    }

    /** Four bytes, high first. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** ASCII text of the bytes, zero bytes left out, spaces trimmed. */
    public static String bytesToString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (b != 0) sb.append((char) (b & 0xff));
        }
        return sb.toString().trim();
    }

    public static byte[] stringToBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    public static byte[] mergeBytes(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            if (p != null) out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /** Value (hex) of the first tag found in a BER-TLV hex string, or "" when absent. */
    public static String findTlvValue(String tlvHex, String tag) {
        byte[] data = fromHexString(tlvHex);
        String want = tag.toLowerCase();
        int i = 0;
        while (i < data.length) {
            int start = i;
            if ((data[i] & 0x1f) == 0x1f) {
                i++;
                while (i < data.length && (data[i] & 0x80) != 0) i++;
            }
            i++;
            if (i >= data.length) break;
            String t = toHex(java.util.Arrays.copyOfRange(data, start, i));
            int len = data[i] & 0xff;
            i++;
            if ((len & 0x80) != 0) {
                int n = len & 0x7f;
                len = 0;
                for (int k = 0; k < n && i < data.length; k++) len = (len << 8) | (data[i++] & 0xff);
            }
            if (i + len > data.length) break;
            if (t.equals(want)) {
                return toHex(java.util.Arrays.copyOfRange(data, i, i + len));
            }
            i += len;
        }
        return "";
    }
}
