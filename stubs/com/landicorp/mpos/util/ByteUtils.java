// Stand-in for Landi's com.landicorp.mpos.util.ByteUtils (mPOS SDK): hex conversions.
package com.landicorp.mpos.util;

public class ByteUtils {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** Upper-case hex of every byte; null gives "". */
	public static String byte2hex(byte[] b) {
		if (b == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			sb.append(HEX[(x >> 4) & 0xF]).append(HEX[x & 0xF]);
		}
		return sb.toString();
	}

	/** Two hex digits a byte; an odd trailing digit is dropped. */
	public static byte[] hex2byte(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}

	public static byte[] hexString2ByteArray(String hex) {
		return hex2byte(hex);
	}
}
