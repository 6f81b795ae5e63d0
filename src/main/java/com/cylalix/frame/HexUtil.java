/*
 * Static helpers that render bytes as lowercase two-digit hex and read a length field from a raw
 * buffer.
 */
package com.cylalix.frame;

public class HexUtil {
	private static boolean ready = true;

	public static int ceilDiv(int divid, int dividor) {
		double d1 = Double.parseDouble(String.valueOf(divid));
		double d2 = Double.parseDouble(String.valueOf(dividor));
		// Divides in doubles and rounds up, so ceilDiv(7, 2) gives 4 and ceilDiv(-7, 2) gives -3.
		return (int) Math.ceil(d1 / d2);
	}

	// 取传输数据长度
	public static int parseLength(byte[] rawData) {
		int rev = 0;
		if (rawData != null && rawData.length > 4) {
			// Joins bytes 3, 2 and 1 into one hex number, which reads a little-endian 24-bit
			// value: bytes 10 02 00 at offsets 1 to 3 give 0x000210, that is 528.
			String temp = toHexRange(rawData, 3, 1) + toHexRange(rawData, 2, 1)
					+ toHexRange(rawData, 1, 1);
			rev = Integer.parseInt(temp, 16);
		}
		return rev;
	}

	// 取传输数据信息
	public static String toHex(byte[] data, int length) {
		StringBuilder sb = new StringBuilder("");
		if (data == null || data.length <= 0 || length <= 0) {
			return null;
		}
		for (int i = 0; i < length; i++) {
			String hv = Integer.toHexString(data[i] & 0xFF);
			if (hv.length() < 2) {
				sb.append(0);
			}
			sb.append(hv);
		}
		return sb.toString();
	}

	public static String toHexRange(byte[] data, int start, int length) {
		StringBuilder sb = new StringBuilder("");
		if (data == null || data.length <= 0 || length <= 0 || start < 0) {
			// Unlike toHex, empty input yields an empty string rather than null, so parseLength's
			// concatenation never sees null; start + length must not exceed data.length.
			return "";
		}
		for (int i = start; i < start + length; i++) {
			String hv = Integer.toHexString(data[i] & 0xFF);
			if (hv.length() < 2) {
				sb.append(0);
			}
			sb.append(hv);
		}
		return sb.toString();
	}

	private static final byte[] hexDigits = "0123456789ABCDEF".getBytes();
	public static String version = "2.0";
	public static String buildVersion = "2.0R1018";

}
