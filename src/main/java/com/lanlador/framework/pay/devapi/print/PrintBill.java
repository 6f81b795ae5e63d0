/*
 * Serializable holder for the text fields of a printed transaction bill. Its private fields are
 * read and written only through plain getters and setters, which do no checks.
 */
package com.lanlador.framework.pay.devapi.print;

import java.io.Serializable;

public class PrintBill implements Serializable {

	/**
	 * Fixed so that serialized bills stay readable after compatible edits to the class; changing
	 * it makes older serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 8432054496433241358L;

	private String tradeNo;

	private String termNo;

	private String memberName;

	private String memberNo;

	private String productName;

	private String transType;

	private String cardNo;

	private String date;

	/**
	 * Amount and date are kept as text, so any number or date formatting is up to the code that
	 * fills the bill.
	 */
	private String amount;

	private String reason;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getTermNo() {
		return termNo;
	}

	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTransType() {
		return transType;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}

}
