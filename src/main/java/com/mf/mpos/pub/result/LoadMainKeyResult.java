/*
 * Main key load result: a success flag plus the returned checkvalue bytes.
 */
package com.mf.mpos.pub.result;

public class LoadMainKeyResult extends CommResult {
	public boolean loadResult;
	public byte[] checkvalue;
}
