// Stand-in for Landi's com.landicorp.mpos.util.StringUtil (mPOS SDK): hex text of byte arrays.
package com.landicorp.mpos.util;

public class StringUtil {

	/** Hex of the first len bytes. */
	public static String bytesToHexString(byte[] b, int len) {
		if (b == null) {
			return "";
		}
		return ByteUtils.byte2hex(java.util.Arrays.copyOf(b, Math.min(len, b.length)));
	}

	/** Hex text to bytes; an odd length is padded with a leading zero. */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null) {
			return null;
		}
		if (hex.length() % 2 != 0) {
			hex = "0" + hex;
		}
		return ByteUtils.hex2byte(hex);
	}
}
