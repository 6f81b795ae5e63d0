/*
 * MAC calculation result; macvalue carries the returned MAC bytes.
 */
package com.mf.mpos.pub.result;

public class CalMacResult extends CommResult {
	public byte[] macvalue;
}
