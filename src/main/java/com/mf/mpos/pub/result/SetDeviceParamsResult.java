/*
 * Device parameter write result; bsucc flags whether the write succeeded.
 */
package com.mf.mpos.pub.result;

public class SetDeviceParamsResult extends CommResult {
	public boolean bsucc;
}
