/*
 * Kek load result; loadResult flags whether the load succeeded.
 */
package com.mf.mpos.pub.result;

public class LoadKekResult extends CommResult {
	public boolean loadResult;
}
