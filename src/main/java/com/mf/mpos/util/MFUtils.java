package com.mf.mpos.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Byte helpers of the message layer.
 */
public class MFUtils {

	/** The string's GBK bytes; an empty array for null. */
	public static byte[] getBytes(String in) {
		if (in == null) {
			return new byte[0];
		}
		try {
			// GBK gives one byte per ASCII character and two per Chinese character, so "A中"
			// becomes 3 bytes.
			return in.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform charset if GBK is missing, so byte lengths can then
			// differ.
			return in.getBytes();
		}
	}

	/** Joins the byte arrays of the list, in order; null items are skipped. */
	public static byte[] streamCopy(List srcArrays) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object item : srcArrays) {
			if (item != null) {
				// Every non-null item must be a byte[]; anything else throws ClassCastException.
				byte[] b = (byte[]) item;
				out.write(b, 0, b.length);
			}
		}
		return out.toByteArray();
	}

	/** The first len bytes as upper-case hex digits. */
	public static String bytes2Hex(byte[] src, int len) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			// len must not exceed src.length. For example, {0x0A, 0xFF} with len 2 gives "0AFF".
			sb.append(String.format("%02X", src[i] & 0xff));
		}
		return sb.toString();
	}
}
