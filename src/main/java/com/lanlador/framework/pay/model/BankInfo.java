/*
 * Bank description with code, name, logo location, card type and status. All are plain strings
 * with no defaults or validation, so any value never set reads back as null.
 */
package com.lanlador.framework.pay.model;

public class BankInfo extends BaseResponse {

	private static final long serialVersionUID = -1226398655316710714L;

	private String cardType;
	private String status;
	private String bankCode; // 银行code
	private String bankName;
	/**
	 * Reached through getBankUrl and setBankUrl, whose names differ from this field's name.
	 */
	private String bank_url; // 银行LOGO

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankUrl() {
		return bank_url;
	}

	public void setBankUrl(String bank_url) {
		this.bank_url = bank_url;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
