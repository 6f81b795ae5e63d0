/*
 * Public key result: the key bytes, with their length in publicKeyLen.
 */
package com.mf.mpos.pub.result;

public class ICPublicKeyResult extends CommResult {
	public byte[] publicKey;
	public int publicKeyLen;
}
