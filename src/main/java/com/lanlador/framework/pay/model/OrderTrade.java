/*
 * Holds an order number and a trade number on a response. Only the trade number has accessors
 * here.
 */
package com.lanlador.framework.pay.model;

public class OrderTrade extends BaseResponse {

	private String order_no, trade_no;

	private static final long serialVersionUID = -444716856663943229L;

	public void setTradeNo(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getTradeNo() {
		return trade_no;
	}
}
