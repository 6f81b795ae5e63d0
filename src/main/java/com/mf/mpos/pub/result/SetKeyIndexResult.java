/*
 * Key index set result; setResult flags whether setting it succeeded.
 */
package com.mf.mpos.pub.result;

public class SetKeyIndexResult extends CommResult {
	public boolean setResult;
}
