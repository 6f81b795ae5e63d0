package com.landicorp.mpos.reader.model;

/**
 * A working key to load: the master key index it is encrypted under, its key ID and the key bytes.
 */
public class LoadKeyParameter {
	/**
	 * Boxed: an unset index reads as null, not 0.
	 */
	private Byte masterKeyIndex;
	private Byte keyID;
	/**
	 * setKey stores the array as passed; it is not copied.
	 */
	private byte[] key;

	public Byte getMasterKeyIndex() {
		return masterKeyIndex;
	}

	public void setMasterKeyIndex(Byte masterKeyIndex) {
		this.masterKeyIndex = masterKeyIndex;
	}

	public Byte getKeyID() {
		return keyID;
	}

	public void setKeyID(Byte keyID) {
		this.keyID = keyID;
	}

	public byte[] getKey() {
		return key;
	}

	public void setKey(byte[] key) {
		this.key = key;
	}
}
