/*
 * Converts between big-endian byte arrays and ints of up to four bytes, and between hex text and
 * byte arrays. hexStringToBytes maps each character through hexDigitValue, which returns -1 for a
 * character that is not a hex digit.
 */
package com.landicorp.codec;

import com.landicorp.log.LogUtil;

public class ByteConverter {

	private static final String TAG = "landi_tag_andcomlib_TypeTrans";


	/**
	 * Upper and lower case give the same value, so 'b' and 'B' both give 11; any other character
	 * gives -1, which hexStringToBytes treats as a parse failure.
	 */
	private static byte hexDigitValue(char hexDigit) {
		if (hexDigit >= '0' && hexDigit <= '9') {
			return (byte) (hexDigit - '0');
		} else if (hexDigit >= 'a' && hexDigit <= 'f') {
			return (byte) (hexDigit - 'a' + 10);
		} else if (hexDigit >= 'A' && hexDigit <= 'F') {
			return (byte) (hexDigit - 'A' + 10);
		}
		return (byte) -1;
	}

	public static int bytesToInt(byte[] data) {
		int res = 0;
		int len = data.length;
		if (len <= 4) {
			for (int i = 0; i < len; i++) {
				// The first byte is the most significant: {0x01, 0x02} gives 0x01<<8 + 0x02 = 258.
				// The 0xff mask stops negative bytes from sign-extending. An array longer than
				// four bytes skips the loop and returns 0, as does an empty array.
				res += ((0xff & data[i]) << (8 * (len - 1 - i)));
			}
			LogUtil.log(TAG, "byte2Int ret = " + res);
		}
		return res;
	}

	public static byte[] intToBytes(int intValue, int len) {
		byte[] res = null;
		if (len <= 4 && len > 0) {
			res = new byte[len];
			for (int i = 0; i < len; i++) {
				// Keeps only the low len bytes, most significant first: 258 with len 2 gives
				// {0x01, 0x02}, and with len 1 gives {0x02}. A len outside 1..4 returns null.
				res[i] = (byte) ((intValue >> (8 * (len - 1 - i))) & 0xff);
			}
		}
		return res;
	}

	public static byte[] hexStringToBytes(String s) {
		if (s == null || s.length() % 2 != 0) {
			LogUtil.log(TAG, "hexString2ByteArray: hexStr % 2 != 0");
			return null;
		}
		byte[] ret = new byte[s.length() / 2];
		for (int i = 0; i < s.length() / 2; i++) {
			char hex1 = s.charAt(i * 2);
			char hex2 = s.charAt((i * 2) + 1);
			byte a1 = hexDigitValue(hex1);
			byte a0 = hexDigitValue(hex2);
			// A single bad digit makes the whole result null rather than a partial array.
			if (a1 < 0 || a0 < 0)
				return null;
			ret[i] = (byte) ((a1 << 4) + a0);
		}
		return ret;
	}

	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			// Each byte becomes two lowercase hex digits and a space, so {0x0A, -1} gives "0a ff "
			// with the trailing space kept.
			builder.append(String.format("%02x ", b));
		}
		return builder.toString();
	}
}
