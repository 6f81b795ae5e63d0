/*
 * Converts between hex text and bytes, and decodes bytes as UTF-8 or GBK text. bytesToHex reads
 * uppercase two-digit strings from a table built once in the static block.
 */
package com.lanlador.framework.pay.devapi.device;

import java.io.UnsupportedEncodingException;

public class HexUtil {
	/**
	 * An odd final character is ignored. Each pair is read as an unsigned value from 00 to FF.
	 */
	public static String hexToUtf8(String resultHex) {
		int l = resultHex.length();
		byte[] m_byte = new byte[l / 2];
		// Pairs that are not hex make parseInt throw NumberFormatException; "4142" gives "AB".
		for (int i = 0; i < (l / 2); i++) {
			m_byte[i] = (byte) Integer.parseInt(resultHex.substring(i * 2, i * 2 + 2),
					16);
		}
		String strBack = null;
		try {
			strBack = new String(m_byte, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strBack;
	}

	public static String gbkToString(byte[] m_byte) {
		String printData = "";
		try {
			printData = new String(m_byte, 0, m_byte.length, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Falls back to an empty string when GBK decoding is unavailable.
			printData = "";
		}
		return printData;
	}

	/**
	 * 字节转十六进制串
	 * 
	 * @param bytes
	 */
	public static String bytesToHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder(
				2 * bytes.length);
		int i = bytes.length;
		for (int j = 0;; j++) {
			if (j >= i)
				return builder.toString();
			// Masking with 0xFF turns negative bytes into indexes 128 to 255, so -1 maps to "FF".
			builder.append(HEX_TABLE[(0xFF & bytes[j])]);
		}
	}

	/**
	 * Must be created before the static block fills it, which the order in the source ensures.
	 */
	public static final String[] HEX_TABLE = new String[256];

	static {
		for (int i = 0;; i++) {
			if (i >= 256) {
				break;
			}
			StringBuilder builder = new StringBuilder(2);
			builder
					.append(Character.toUpperCase(Character.forDigit(
							0xF & (byte) i >> 4, 16)));
			builder.append(Character.toUpperCase(Character
					.forDigit(0xF & (byte) i, 16)));
			HEX_TABLE[i] = builder.toString();
		}
	}
}
