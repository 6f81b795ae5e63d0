/*
 * Echo test result; CommTestHelper compares testdata with the bytes sent.
 */
package com.mf.mpos.pub.result;

public class CommTestResult extends CommResult {
	public byte[] testdata;
}
