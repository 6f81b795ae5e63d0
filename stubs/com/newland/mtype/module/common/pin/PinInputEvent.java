// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the result of a PIN entry.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class PinInputEvent extends AbstractProcessDeviceEvent {
	private final byte[] encrypPin;
	private final int inputLen;

	public PinInputEvent(byte[] encrypPin, int inputLen) {
		super(true, false, null);
		this.encrypPin = encrypPin;
		this.inputLen = inputLen;
	}

	/** The PIN block, encrypted with the PIN working key. */
	public byte[] getEncrypPin() {
		return encrypPin;
	}

	public int getInputLen() {
		return inputLen;
	}
}
