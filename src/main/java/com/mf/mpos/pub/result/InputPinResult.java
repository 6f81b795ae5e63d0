/*
 * Carries the outcome of PIN entry: key type, PIN length and the PIN block bytes.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum.POSKEYTYPE;

public class InputPinResult extends CommResult {

	public POSKEYTYPE keyType;
	public int pwdLen;
	public byte[] pinBlock;
	
}
