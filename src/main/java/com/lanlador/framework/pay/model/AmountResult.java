/*
 * Carries an amount result as strings (amount, cent, fee) plus an add flag, and keeps a success
 * flag of its own.
 */
package com.lanlador.framework.pay.model;

public class AmountResult extends BaseResponse {
	private String amount, cent,fee;
	private boolean isSuccess,add;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * The flag is stored in this class's own isSuccess field and read back by the overridden
	 * isSuccess(), so the inherited public success field is left untouched.
	 */
	@Override
	public void setSuccess(boolean success) {
		isSuccess = success;
	}

	public String getAmount() {
		return amount;
	}

	public void setCent(String cent) {
		this.cent = cent;
	}
	public void setAdd(boolean add){
		this.add = add;
	}
	@Override
	public boolean isSuccess() {
		return isSuccess;
	}
}
