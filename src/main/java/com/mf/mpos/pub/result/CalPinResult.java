/*
 * PIN calculation result; pinBlock carries the returned PIN block bytes.
 */
package com.mf.mpos.pub.result;

public class CalPinResult extends CommResult {
	public byte[] pinBlock;
}
