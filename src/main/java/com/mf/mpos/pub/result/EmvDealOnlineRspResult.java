/*
 * Adds the device's verdict on an online response to the inherited communication status.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum.EMVDEALONLINERSP;

public class EmvDealOnlineRspResult extends CommResult{

	public EMVDEALONLINERSP authResult;
	
}
