/*
 * Random number result; randomNum holds the bytes the reader returned.
 */
package com.mf.mpos.pub.result;

public class GetRandomResult extends CommResult {
	public byte[] randomNum;
}
