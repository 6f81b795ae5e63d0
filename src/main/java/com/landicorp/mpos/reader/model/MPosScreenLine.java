package com.landicorp.mpos.reader.model;

import java.io.UnsupportedEncodingException;

/**
 * One line of text for the reader's screen: line number, alignment, then the GBK text.
 */
public class MPosScreenLine {
	public enum AlignPosition {
		LEFT((byte) 0x00), MID((byte) 0x01), RIGHT((byte) 0x02);

		private final byte value;

		AlignPosition(byte value) {
			this.value = value;
		}

		public byte value() {
			return value;
		}
	}

	private final int line;
	private final AlignPosition align;
	private final String text;

	public MPosScreenLine(int line, AlignPosition align, String text) {
		this.line = line;
		this.align = align;
		this.text = text;
	}

	/** Line (1 byte), alignment (1 byte), text length (1 byte), GBK text. */
	public byte[] toBytesArray() throws UnsupportedEncodingException {
		// A null text is sent as a zero length with no text bytes after it.
		byte[] t = text == null ? new byte[0] : text.getBytes("GBK");
		byte[] out = new byte[3 + t.length];
		// Only the low 8 bits of line are sent, so 257 goes out as 1.
		out[0] = (byte) line;
		out[1] = align.value();
		// The length byte holds the GBK byte count, not the character count. Each Chinese
		// character takes 2 bytes, so 10 characters give 20. The text must stay within 255 bytes
		// for this byte to hold its full size.
		out[2] = (byte) t.length;
		System.arraycopy(t, 0, out, 3, t.length);
		return out;
	}
}
