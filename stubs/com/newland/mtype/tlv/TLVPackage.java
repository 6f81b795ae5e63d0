// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): a list of EMV TLV items.
package com.newland.mtype.tlv;

import com.newland.mtype.util.ISOUtils;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class TLVPackage {
	private final Map<Integer, byte[]> items = new LinkedHashMap<Integer, byte[]>();

	public void append(int tag, byte[] value) {
		items.put(tag, value);
	}

	/** The value of the tag as hex digits, null when absent. */
	public String getString(int tag) {
		byte[] v = items.get(tag);
		return v == null ? null : ISOUtils.hexString(v);
	}

	public void deleteByTag(int tag) {
		items.remove(tag);
	}

	/** BER-TLV bytes of the items, in order. */
	public byte[] pack() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<Integer, byte[]> e : items.entrySet()) {
			int tag = e.getKey();
			if (tag > 0xff) {
				out.write(tag >> 8);
			}
			out.write(tag & 0xff);
			int len = e.getValue().length;
			if (len > 0x7f) {
				out.write(0x81);
			}
			out.write(len);
			out.write(e.getValue(), 0, len);
		}
		return out.toByteArray();
	}
}
