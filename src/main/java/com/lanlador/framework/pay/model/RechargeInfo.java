/*
 * Holds recharge data: a phone number, an attribution string, an int amount and an int operation
 * type.
 */
package com.lanlador.framework.pay.model;

public class RechargeInfo extends BaseResponse {
	private String attribution;
	private static final long serialVersionUID = 1L;
	private String telNumber;
	/**
	 * Unlike the string amounts in other classes here, this amount is an int, so it holds only
	 * whole numbers.
	 */
	private int amount;
	/**
	 * A plain int code for which this class defines no constants. It defaults to 0.
	 */
	private int operateType;

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}

	public int getOperateType() {
		return operateType;
	}

	public void setAttribution(String attribution) {
		this.attribution = attribution;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getTelNumber() {
		return telNumber;
	}

	public String getAttribution() {
		return attribution;
	}

	public int getAmount() {
		return amount;
	}
}
