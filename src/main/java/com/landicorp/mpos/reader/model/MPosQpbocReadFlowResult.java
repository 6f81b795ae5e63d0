package com.landicorp.mpos.reader.model;

/**
 * One offline (QPBOC) flow record read from the reader.
 */
public class MPosQpbocReadFlowResult {
	/**
	 * flowData is the raw record; the other fields are set on their own and are not derived from
	 * it here.
	 */
	private byte[] flowData;
	private String postDate;
	private String postTime;
	private String moneyCode;
	private String pan;
	/**
	 * Amounts, dates and the PAN are kept as the strings given to the setters; no format is
	 * enforced.
	 */
	private String amount;
	private String cardExpireDate;
	private String panSerial;
	/**
	 * Byte arrays are stored as passed, not copied.
	 */
	private byte[] userData;

	public byte[] getFlowData() {
		return flowData;
	}

	public void setFlowData(byte[] flowData) {
		this.flowData = flowData;
	}

	public String getPostDate() {
		return postDate;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public String getMoneyCode() {
		return moneyCode;
	}

	public void setMoneyCode(String moneyCode) {
		this.moneyCode = moneyCode;
	}

	public String getPan() {
		return pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCardExpireDate() {
		return cardExpireDate;
	}

	public void setCardExpireDate(String cardExpireDate) {
		this.cardExpireDate = cardExpireDate;
	}

	public String getPanSerial() {
		return panSerial;
	}

	public void setPanSerial(String panSerial) {
		this.panSerial = panSerial;
	}

	public byte[] getUserData() {
		return userData;
	}

	public void setUserData(byte[] userData) {
		this.userData = userData;
	}
}
