/*
 * Converts hex or digit text to packed bytes with two 4-bit values per byte, high nibble first.
 * toPanField and packTrailingDigits build 8-byte card-number fields on top of asciiToBcd, and
 * xorBytes combines two such 8-byte blocks.
 */
package com.lanlador.framework.pay.devapi.device;

/**
 * 二进制转换工具类
 */
public class BcdUtil {

	/**
	 * Gives the value 0 to 15 of one hex digit in either case, or -1 for any other character,
	 * which hexStringToBytes treats as a reject.
	 */
	public static byte hexCharToNibble(char c) {
		if ((c >= '0') && (c <= '9')) {
			return (byte) (c - '0');
		}
		if ((c >= 'a') && (c <= 'f')) {
			return (byte) (c - 'a' + 10);
		}
		if ((c >= 'A') && (c <= 'F')) {
			return (byte) (c - 'A' + 10);
		}
		return -1;
	}

	/**
	 * Returns null for null, odd-length or non-hex input; "0aF1" gives {0x0A, 0xF1}.
	 */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null)
			return null;
		if (hex.length() % 2 != 0)
			return null;
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0;; i++) {
			if (i >= hex.length() / 2)
				return result;
			byte b1 = hexCharToNibble(hex.charAt(i * 2));
			byte b2 = hexCharToNibble(hex.charAt(1 + i * 2));
			if ((b1 < 0) || (b2 < 0))
				return null;
			result[i] = (byte) ((b1 << 4) + b2);
		}
	}

	public static byte[] xorBytes(byte[] left,
			byte[] right) {
		// Both inputs must hold at least 8 bytes; anything past the eighth is ignored.
		byte[] result = new byte[8];
		for (int i = 0;; i++) {
			if (i >= 8)
				return result;
			result[i] = ((byte) (left[i] ^ right[i]));
		}
	}

	/**
	 * 将一个用0补齐的字符串转换成一个八个字节的数组，首字节为长度
	 */
	public static byte[] toPanField(String pan) {
		int i = pan.length();
		byte[] result = new byte[8];

		// Lengths under 4 are left-padded with '0', lengths over 12 are cut to 12, and odd lengths
		// get an 'F', so the length byte is even. For example, "12345" becomes "12345F" with
		// result[0]=6, and the 'F' fill packs it to 12 34 5F FF FF FF FF.
		if (i < 4) {
			pan = "000000000000".substring(0, 4 - i) + pan;
		} else if (i > 12) {
			pan = pan.substring(0, 12);
		} else if (i % 2 != 0)
		{
			pan = pan + "F";
		}
		i = pan.length();
		result[0] = ((byte) i);
		pan = pan + "FFFFFFFFFFFF".substring(0, 14 - i);
		byte[] bcd = asciiToBcd(pan);
		System.arraycopy(bcd, 0, result, 1, 7);
		return result;
	}

	public static byte[] asciiToBcd(String ascii) {
		int i = 0;
		int j = 0;
		int k = 0;
		// Even positions fill high nibbles. An odd length leaves the last low nibble 0, so "1A3"
		// gives {0x1A, 0x30}, and non-hex characters count as 0.
		byte[] result = new byte[(1 + ascii.getBytes().length) / 2];
		while (true) {
			if (k >= ascii.getBytes().length)
				return result;
			i = Math.abs(ascii.getBytes()[k]);
			if ((i >= 48) && (i <= 57)) {
				j = i - 48;
			} else if ((i >= 65) && (i <= 70)) {
				j = 10 + (i - 65);
			} else if ((i < 97) || (i > 102)) {
				j = 0;
			} else {
				j = 10 + (i - 97);
			}
			int l = j & 0xF;
			if (k % 2 == 0)
				l <<= 4;

			result[(k / 2)] = ((byte) (l | result[(k / 2)]));
			k++;
		}
	}

	public static byte[] packTrailingDigits(String pan) {
		int i = pan.length();
		byte[] result = new byte[8];
		result[0] = 0;
		result[1] = 0;
		// For example, "12345" pads to "0000000012345", and the 12 digits before the last pack to
		// 00 00 00 00 12 34 in bytes 2 to 7.
		if (i < 13) {
			pan = "0000000000000".substring(0, 13 - i) + pan;
			i = 13;
		} else
			i = pan.length();
		// 取末位之前的12位数字
		byte[] bcd = asciiToBcd(pan.substring(i - 13, i - 1));
		int j = 0;
		while (true) {
			if (j >= 6)
				return result;
			result[(2 + j)] = bcd[j];
			j = (byte) (j + 1);
		}
	}
}
