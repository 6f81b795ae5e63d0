/*
 * Outcome of one terminal update step. Helpers decide whether the update has finished successfully
 * and build a readable message for it.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.pub.CommEnum.UPDATERESCODE;
import com.mf.mpos.pub.CommEnum.UPDATESTATUS;

public class UpdatePosResult extends CommResult {
	public UPDATERESCODE rescode;
	public UPDATESTATUS resstatus;
	public byte[] info;
	public boolean bUpdateSucc;

	/**
	 * Communication failure is checked first. Next is the finished case, where rescode is SUCC and
	 * resstatus is END. Any other case joins the display names of the code and the status with a
	 * space.
	 */
	public String getErrorMsg() {
		if (commResult != COMMRET.NOERROR) {
			return "通讯失败:" + commResult.toDisplayName();
		}
		if (rescode == UPDATERESCODE.SUCC && resstatus == UPDATESTATUS.END) {
			// SUCC with END but bUpdateSucc false yields the check-error text, not success.
			return bUpdateSucc ? "升级成功":"校验错误";
		}
		return rescode.toDisplayName() + " " + resstatus.toDisplayName();
	}
	public boolean isComplete(){
		// All three conditions must hold before bUpdateSucc is consulted, so a stale true flag
		// cannot report completion on its own.
		if(commResult != COMMRET.NOERROR) return false;
		if(rescode != UPDATERESCODE.SUCC) return false;
		if(resstatus !=  UPDATESTATUS.END) return false;
		return bUpdateSucc;
	}
}
