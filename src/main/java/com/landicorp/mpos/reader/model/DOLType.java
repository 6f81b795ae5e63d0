package com.landicorp.mpos.reader.model;

/**
 * Which data object list a DOL command configures or reads.
 */
public enum DOLType {
	/**
	 * The codes start at 0x01, so ordinal() would be off by one; use value().
	 */
	ONLINE_DOL((byte) 0x01), RESPONSE_DOL((byte) 0x02);

	private final byte value;

	DOLType(byte value) {
		this.value = value;
	}

	public byte value() {
		return value;
	}
}
