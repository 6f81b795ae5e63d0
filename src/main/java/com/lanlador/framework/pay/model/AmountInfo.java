/*
 * Holds an amount as a float and a separate integer cent value on a BaseResponse; each is set on
 * its own.
 */
package com.lanlador.framework.pay.model;

public class AmountInfo extends BaseResponse {

	private static final long serialVersionUID = -7059004002775972926L;

	private float amount;
	private int cent;

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setCent(int cent) {
		this.cent = cent;
	}

}
