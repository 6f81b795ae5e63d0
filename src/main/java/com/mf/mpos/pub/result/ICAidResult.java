/*
 * AID result: the aid bytes, with their length in aidLen.
 */
package com.mf.mpos.pub.result;

public class ICAidResult extends CommResult {
	public byte[] aid;
	public int aidLen;
}
