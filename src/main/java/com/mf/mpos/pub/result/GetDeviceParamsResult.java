/*
 * Device parameter read result: a success flag and the parameters as text.
 */
package com.mf.mpos.pub.result;

public class GetDeviceParamsResult extends CommResult {
	public boolean bsucc;
	public String params;
}
