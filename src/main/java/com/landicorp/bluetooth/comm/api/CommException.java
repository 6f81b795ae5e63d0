package com.landicorp.bluetooth.comm.api;

/**
 * A communication failure reported to the exchange's callback: a general code, and the detailed
 * code the control thread saw.
 */
public class CommException extends Exception {
	private int errorCode;
	private int detailCode;

	/**
	 * detailCode stays 0 until setDetailCode is called; the constructor sets only the general
	 * code.
	 */
	public CommException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setDetailCode(int detailCode) {
		this.detailCode = detailCode;
	}

	public int getDetailCode() {
		return detailCode;
	}
}
