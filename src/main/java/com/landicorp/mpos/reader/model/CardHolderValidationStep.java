package com.landicorp.mpos.reader.model;

/**
 * Where cardholder validation stands when the trade is continued.
 */
public enum CardHolderValidationStep {
	/**
	 * value(), not ordinal(), gives the byte code; keep the codes if constants are renamed.
	 */
	COMPLETE((byte) 0x00), IN_PROGRESS((byte) 0x01);

	private final byte value;

	CardHolderValidationStep(byte value) {
		this.value = value;
	}

	public byte value() {
		return value;
	}
}
