/*
 * Work key load result; loadResult flags whether loading succeeded.
 */
package com.mf.mpos.pub.result;

public class LoadWorkKeyResult extends CommResult {
	public boolean loadResult;
}
