package com.landicorp.mpos.reader.model;

/**
 * The reader's capability bytes (tag FF2F); each bit of a byte marks one function.
 */
public class MPosCapability {
	private final byte[] capability;

	public MPosCapability(byte[] capability) {
		this.capability = capability;
	}

	public byte[] getCapability() {
		return capability;
	}

	/** Whether bit (0 = lowest) of byte index is set. */
	public boolean has(int index, int bit) {
		// Bits run from 0 to 7; e.g. byte 0x05 has bits 0 and 2. An index past the end reads as
		// false.
		return index < capability.length && (capability[index] & (1 << bit)) != 0;
	}
}
