package com.mf.mpos.pub;

import com.mf.mpos.util.Misc;

/**
 * One EMV TLV item, filled by Misc.tlvParseTag and Misc.tlvParseData.
 */
public class EmvTlvData {
	/**
	 * Sized for a two-byte tag; tagLen says how many of its bytes count.
	 */
	public byte[] tag = new byte[2];
	public int tagLen;
	public byte[] data = new byte[0];
	public int dataLen;

	/**
	 * Copies the bytes, so later changes to src do not reach data. Throws if offset + len runs
	 * past src.
	 */
	public void setdata(byte[] src, int offset, int len) {
		data = new byte[len];
		System.arraycopy(src, offset, data, 0, len);
		dataLen = len;
	}

	public boolean isTag(byte[] t) {
		return t != null && tagLen == t.length && Misc.memcmp(tag, t, tagLen) == 0;
	}

	/** The value as hex digits, a trailing 'F' pad dropped (PAN, sequence number, dates). */
	public String datahex2asc() {
		return datahex2asc(true);
	}

	public String datahex2asc(boolean removef) {
		// Two hex digits per byte, so dataLen * 2 digits before any pad is dropped.
		return Misc.hex2asc(data, dataLen * 2, 0, removef);
	}

	/** The value as text (application label and name). */
	public String data2asc() {
		return Misc.BytesToStr(data, 0, dataLen);
	}
}
