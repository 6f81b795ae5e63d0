/*
 * Converts between byte arrays and lowercase hex strings.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.util.Log;

public class HexUtils {
	public static String toHexString(byte[] b) {
		return toHexString(b, 0, b.length);
	}

	public static String toHexString(byte[] b, int start, int length) {
		String s = new String();
		for (int i = start; i < length - start; i++) {
			// %02x on a byte prints its two's complement digits, so (byte) 0xFF gives "ff" and 10
			// gives "0a".
			s = s + String.format("%02x", b[i]);
		}
		return s;
	}

	public static byte[] fromHexString(String s) {
		int byteArrayLength = s.length();
		if (byteArrayLength % 2 == 1) {
			s = s + "0";
		}

		byte[] byteArray = new byte[(byteArrayLength + 1) / 2];
		// Odd-length input is padded with "0", so "abc" gives bytes 0xab and 0xc0. A pair that
		// fails to decode is logged and left as 0.
		for (int i = 0; i < byteArrayLength; i += 2) {
			try {
				byteArray[(i / 2)] = ((byte) Integer.decode(
						"0x" + s.substring(i, i + 2)).intValue());
			} catch (Exception e) {
				Log.v("error", "asc2hex error");
			}
		}
		return byteArray;
	}
}
