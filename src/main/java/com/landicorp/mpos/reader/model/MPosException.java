package com.landicorp.mpos.reader.model;

/**
 * A request packet could not be built; the code says why.
 */
public class MPosException extends Exception {
	private final int errorCode;

	public MPosException(int errorCode) {
		// The message is the code's description, or 未知错误 with the code in hex for codes not in the
		// table.
		super(MPosResultCode.getDescription(errorCode));
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
