package com.landicorp.mpos.reader.model;

/**
 * Which key ended a keyboard input on the reader.
 */
public class MPosKeyBoardData {
	/**
	 * Each flag defaults to false; nothing stops more than one from being set.
	 */
	private boolean inputConfirm;
	private boolean inputCancle;
	private boolean timeOut;

	public boolean isInputConfirm() {
		return inputConfirm;
	}

	public void setInputConfirm(boolean inputConfirm) {
		this.inputConfirm = inputConfirm;
	}

	public boolean isInputCancle() {
		return inputCancle;
	}

	public void setInputCancle(boolean inputCancle) {
		this.inputCancle = inputCancle;
	}

	public boolean isTimeOut() {
		return timeOut;
	}

	public void setTimeOut(boolean timeOut) {
		this.timeOut = timeOut;
	}
}
