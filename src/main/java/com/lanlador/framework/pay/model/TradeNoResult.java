/*
 * Wraps a single trade number in a response, stored and returned unchanged.
 */
package com.lanlador.framework.pay.model;

public class TradeNoResult extends BaseResponse {

	private static final long serialVersionUID = -3527041954174657159L;

	private String trade_no;

	public void setTradeNo(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getTradeNo() {
		return trade_no;
	}

}
