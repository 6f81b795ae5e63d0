// Stand-in for Landi's com.landicorp.mpos.util.BERTLV (mPOS SDK): one BER-TLV element, tag given as hex.
package com.landicorp.mpos.util;

public class BERTLV {
	private final String tag;
	private final byte[] value;

	public BERTLV(String tag, byte[] value) {
		this.tag = tag.toUpperCase();
		this.value = value == null ? new byte[0] : value;
	}

	String getTag() {
		return tag;
	}

	public byte[] getValueBytes() {
		return value;
	}

	public int getLength() {
		return value.length;
	}

	/** Tag bytes, BER length (short form below 128, else 0x81/0x82 long form), value. */
	public byte[] toBERTLVByteArray() {
		byte[] t = ByteUtils.hex2byte(tag);
		int n = value.length;
		byte[] len = n < 0x80 ? new byte[] { (byte) n }
				: n < 0x100 ? new byte[] { (byte) 0x81, (byte) n }
				: new byte[] { (byte) 0x82, (byte) (n >> 8), (byte) n };
		byte[] out = new byte[t.length + len.length + n];
		System.arraycopy(t, 0, out, 0, t.length);
		System.arraycopy(len, 0, out, t.length, len.length);
		System.arraycopy(value, 0, out, t.length + len.length, n);
		return out;
	}
}
