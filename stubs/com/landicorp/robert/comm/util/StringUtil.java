// Stand-in for Landi's com.landicorp.robert.comm.util.StringUtil (communication library): byte list and hex helpers.
package com.landicorp.robert.comm.util;

import java.util.List;

public class StringUtil {

	public static byte[] ByteList2byteArray(List list) {
		byte[] out = new byte[list.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = (Byte) list.get(i);
		}
		return out;
	}

	/** Two hex digits a byte. */
	public static byte[] hexStr2Bytes(String hex) {
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}
}
