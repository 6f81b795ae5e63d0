/*
 * Holds one payment record as strings: phone number, amount, account number and two type fields.
 * Each has a plain setter and getter.
 */
package com.lanlador.framework.pay.model;

public class PayRecord  extends BaseResponse {

	
	/**
	 * A fixed id of 1L keeps older serialized forms readable as long as field changes stay within
	 * Java's compatible-change rules.
	 */
	private static final long serialVersionUID = 1L;
	
	private String telNumber;
	private String amount;
	/**
	 * type1 and type2 are set and read independently, and nothing here checks their values.
	 */
	private String type1;
	private String type2;
	private String accNumber;
	
	public void setAccNumber(String accNumber) {
		this.accNumber = accNumber;
	}

	public String getAccNumber() {
		return accNumber;
	}
	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}

	public String getTelNumber() {
		return telNumber;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public String getType1() {
		return type1;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public String getType2() {
		return type2;
	}

}
