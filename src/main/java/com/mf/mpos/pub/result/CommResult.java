/*
 * Base result type that holds the device communication status, which each result type below
 * inherits.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum;

public class CommResult {

	public CommEnum.COMMRET commResult;
}
