// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): hex dumps for messages.
package com.newland.mtype.util;

public class Dump {
	public static String getHexDump(byte[] b) {
		return b == null ? "null" : ISOUtils.hexString(b);
	}
}
