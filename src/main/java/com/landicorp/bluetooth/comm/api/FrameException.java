package com.landicorp.bluetooth.comm.api;

/**
 * A received Bluetooth frame broke the frame format (STX, type, number, length, LRC or ETX).
 */
public class FrameException extends Exception {
	/**
	 * Stays 0 unless setErrorCode is called; the constructor takes only the message.
	 */
	private int errorCode;

	public FrameException(String message) {
		super(message);
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
