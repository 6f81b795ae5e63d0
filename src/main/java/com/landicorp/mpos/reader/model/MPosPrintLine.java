package com.landicorp.mpos.reader.model;

import java.io.UnsupportedEncodingException;

/**
 * One line of a slip for the reader's printer: text length (2 bytes) then the GBK text.
 */
public class MPosPrintLine {
	private final String text;

	public MPosPrintLine(String text) {
		this.text = text;
	}

	public byte[] toByteArray() throws UnsupportedEncodingException {
		// Null text gives a zero-length line, just the bytes 0x00 0x00.
		byte[] t = text == null ? new byte[0] : text.getBytes("GBK");
		byte[] out = new byte[2 + t.length];
		// The length is big-endian, e.g. 300 bytes gives 0x01 0x2C.
		out[0] = (byte) (t.length >> 8);
		out[1] = (byte) t.length;
		System.arraycopy(t, 0, out, 2, t.length);
		return out;
	}
}
