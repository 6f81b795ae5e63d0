/*
 * Reset result; resetStatus flags the reader's reset outcome.
 */
package com.mf.mpos.pub.result;

public class ResetPosResult extends CommResult {
	public boolean resetStatus;
}
