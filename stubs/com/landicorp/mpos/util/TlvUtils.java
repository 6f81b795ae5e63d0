// Stand-in for Landi's com.landicorp.mpos.util.TlvUtils (mPOS SDK): flat BER-TLV packing and parsing.
package com.landicorp.mpos.util;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.List;

public class TlvUtils {

	public static byte[] makeTlvHex(List<BERTLV> tlvs) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (BERTLV tlv : tlvs) {
			byte[] b = tlv.toBERTLVByteArray();
			out.write(b, 0, b.length);
		}
		return out.toByteArray();
	}

	/**
	 * Parses consecutive TLVs into a table keyed by the upper-case hex tag. A multi-byte tag starts
	 * with a byte whose low five bits are all set and goes on while bit 8 is set. Parsing stops at a
	 * truncated element; what came before it is kept.
	 */
	public static Hashtable<String, BERTLV> parseTLV(byte[] data) {
		Hashtable<String, BERTLV> table = new Hashtable<String, BERTLV>();
		if (data == null) {
			return table;
		}
		int i = 0;
		while (i < data.length) {
			int start = i;
			if ((data[i++] & 0x1F) == 0x1F) {
				while (i < data.length && (data[i++] & 0x80) != 0) {
				}
			}
			if (i >= data.length) {
				break;
			}
			String tag = ByteUtils.byte2hex(java.util.Arrays.copyOfRange(data, start, i));
			int len = data[i++] & 0xFF;
			if (len > 0x80) {
				int n = len & 0x7F;
				if (n > 3) {
					break;
				}
				len = 0;
				for (int k = 0; k < n && i < data.length; k++) {
					len = (len << 8) | (data[i++] & 0xFF);
				}
			}
			if (i + len > data.length) {
				break;
			}
			table.put(tag, new BERTLV(tag, java.util.Arrays.copyOfRange(data, i, i + len)));
			i += len;
		}
		return table;
	}
}
