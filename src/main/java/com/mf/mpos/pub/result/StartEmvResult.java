/*
 * Adds the EMV start outcome and an online PIN flag to the communication status.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum.STARTEMVRESULT;

public class StartEmvResult extends CommResult {

	public STARTEMVRESULT execResult;
	public boolean onlinePinInput;
	
}
