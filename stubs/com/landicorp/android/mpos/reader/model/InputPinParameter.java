// Stand-in for Landi's com.landicorp.android.mpos.reader.model.InputPinParameter (mPOS SDK facade): a PIN entry on the reader's keypad.
package com.landicorp.android.mpos.reader.model;

public class InputPinParameter {
	private String amount;
	private String cardNO;
	private Integer timeout;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCardNO() {
		return cardNO;
	}

	public void setCardNO(String cardNO) {
		this.cardNO = cardNO;
	}

	public Integer getTimeout() {
		return timeout;
	}

	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}
}
