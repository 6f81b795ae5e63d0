/*
 * Data calculation result; dataBlock carries the returned output bytes.
 */
package com.mf.mpos.pub.result;

public class CalDataResult extends CommResult {
	public byte[] dataBlock;
}
