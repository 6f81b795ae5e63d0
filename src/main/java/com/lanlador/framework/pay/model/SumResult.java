/*
 * Carries a sum as a string on a response, returned exactly as set.
 */
package com.lanlador.framework.pay.model;

public class SumResult extends BaseResponse {

	private static final long serialVersionUID = 7085731887472967007L;
	private String sum;

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getSum() {
		return sum;
	}

}
