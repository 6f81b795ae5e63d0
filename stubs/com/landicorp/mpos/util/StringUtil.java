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

	/**
	 * Hex text to bytes, two characters a byte (an odd last character is dropped); a character that
	 * is not a hex digit counts as -1, as the SDK's converter does.
	 */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null || hex.equals("")) {
			return null;
		}
		char[] c = hex.toUpperCase().toCharArray();
		byte[] out = new byte[c.length / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) (charToByte(c[2 * i]) << 4 | charToByte(c[2 * i + 1]));
		}
		return out;
	}

	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
}
