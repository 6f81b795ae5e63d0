// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the reader's key store, keypad and cipher.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.Module;

import java.util.concurrent.TimeUnit;

public interface PinInput extends Module {
	/**
	 * The holder types the PIN on the reader's keypad; returns null when entry is cancelled or
	 * times out.
	 */
	PinInputEvent startStandardPinInput(WorkingKey key, PinManageType manageType, AccountInputType acctType,
			String acct, int inputMaxLen, byte[] pinPadding, boolean enterEnabled, String message,
			long timeout, TimeUnit unit);

	/** Loads a working key encrypted under the main key, checking its check value. */
	void loadWorkingKeyAndVerify(WorkingKeyType type, int mainKeyIndex, int workingKeyIndex, byte[] key,
			byte[] checkValue);

	/** Loads a working key encrypted under the main key; returns its check value. */
	byte[] loadWorkingKey(WorkingKeyType type, int mainKeyIndex, int workingKeyIndex, byte[] key);

	byte[] encrypt(WorkingKey key, EncryptType type, byte[] input, byte[] iv);
}
